/*
 * A single stateless predicate that accepts chart entries whose y value is not zero.
 */
package app.usersui;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Predicate;

public final class NonZeroPredicate implements Predicate {
    public static final NonZeroPredicate INSTANCE;

    static {
        INSTANCE = new NonZeroPredicate();
    }

    @Override
    public final boolean test(Object obj) {
        return ((Entry) obj).getY() != 0f;
    }

}
