/*
 * Shared instances choose behaviour by kind: apply with kind 0 returns B() of a q1.a_2, and
 * otherwise advances a cursor and reports whether a row was there. then ignores kind, wraps a
 * task's value or failure in lb.c_2 and returns it through h9.l_2.e, and b does nothing.
 */
package app.dispatch;

import android.database.Cursor;

public final class TaskResultMapper implements p6.h_2, z6.p_2.b_2, h9.a_2 {
    public static final TaskResultMapper ZERO = new TaskResultMapper(0);
    public static final TaskResultMapper ONE = new TaskResultMapper(1);
    public static final TaskResultMapper TWO = new TaskResultMapper(2);
    public static final TaskResultMapper THREE = new TaskResultMapper(3);
    public final int kind;

    public TaskResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((q1.a_2) obj).B();
            default:
                // moveToNext() moves the cursor, so each call looks at the next row, and a cursor
                // past its last row yields FALSE.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public final Object then(h9.i_2 task) {
        lb.c_2 result;
        switch (this.kind) {
            default:
                if (task.r()) {
                    result = lb.c_2.c((kb.c_2) task.n());
                } else {
                    // On failure, the task's exception and its message are wrapped in gb.f_2 and
                    // paired with a fixed encoded string constant, so a failed task still produces
                    // a result rather than an error.
                    gb.f_2 error = new gb.f_2(task.m().getMessage(), task.m());
                    result = new lb.c_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", error);
                }
                return h9.l_2.e(result);
        }
    }

    @Override
    public final void b(Exception exception) {
    }
}
