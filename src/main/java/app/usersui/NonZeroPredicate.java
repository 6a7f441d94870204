package app.usersui;

import app.chart.ChartEntry;

import java.util.function.Predicate;

public final class NonZeroPredicate implements Predicate {
    public static final NonZeroPredicate INSTANCE;

    static {
        INSTANCE = new NonZeroPredicate();
    }

    @Override
    public final boolean test(Object obj) {
        // Exact float compare: any y except 0f passes, negatives included.
        return ((ChartEntry) obj).getY() != 0f;
    }

}
