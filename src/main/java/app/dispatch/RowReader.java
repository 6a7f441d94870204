/*
 * Shared instances choose behaviour in apply by kind. Kind 0 returns null, kind 1 builds one
 * object per cursor row into a list, and any other kind encodes a kd.b_2 message to bytes with
 * jd.s_2.a. The JSON callback b ignores kind and always delegates to ac.b_2.a.
 */
package app.dispatch;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class RowReader implements z6.p_2.b_2, ac.b_2.a_2, p6.e_2 {
    public static final RowReader ZERO = new RowReader(0);
    public static final RowReader ONE = new RowReader(1);
    public static final RowReader TWO = new RowReader(2);
    public static final RowReader THREE = new RowReader(3);
    public final int kind;

    public RowReader(int kind) {
        this.kind = kind;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                Cursor cursor = (Cursor) obj;
                p6.b_2 encoding = z6.p_2.y;
                ArrayList list = new ArrayList();
                // Each row takes column 1 as a string, passes column 2 through c7.a_2.b, and
                // decodes column 3 from Base64 with default flags. A null column 3 leaves the
                // bytes null, and an empty cursor gives an empty list.
                while (cursor.moveToNext()) {
                    s6.r_2.a_2 contextBuilder = s6.r_2.a();
                    contextBuilder.b(cursor.getString(1));
                    contextBuilder.c(c7.a_2.b(cursor.getInt(2)));
                    String encoded = cursor.getString(3);
                    ((s6.j_2.b_2) contextBuilder).b = encoded == null ? null : Base64.decode(encoded, 0);
                    list.add(((s6.j_2.b_2) contextBuilder).a());
                }
                return list;
            default:
                kd.b_2 message = (kd.b_2) obj;
                Objects.requireNonNull(message);
                mc.g_2 encoder = jd.s_2.a;
                Objects.requireNonNull(encoder);
                // The bytes are collected in memory, so the returned array holds whatever
                // encoder.a wrote before it returned or threw.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.a(message, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object b(JsonReader jsonReader) {
        return ac.b_2.a(jsonReader);
    }
}
