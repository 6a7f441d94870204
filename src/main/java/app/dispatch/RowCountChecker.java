/*
 * Shared instances choose behaviour by kind: kind 0 returns r0() of a q1.a_2 argument, and any
 * other kind treats the argument as a cursor and reports whether it holds any rows.
 */
package app.dispatch;

import android.database.Cursor;

public final class RowCountChecker implements z6.p_2.b_2, kk.b_2 {
    public static final RowCountChecker ZERO = new RowCountChecker(0);
    public static final RowCountChecker ONE = new RowCountChecker(1);
    public static final RowCountChecker TWO = new RowCountChecker(2);
    public final int kind;

    public RowCountChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((q1.a_2) obj).r0();
            default:
                Cursor cursor = (Cursor) obj;
                p6.b_2 encoding = z6.p_2.y;
                // getCount() does not move the cursor, and an empty cursor yields FALSE.
                return Boolean.valueOf(cursor.getCount() > 0);
        }
    }
}
