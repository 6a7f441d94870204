/*
 * Untyped Predicate whose type field selects the item class. Type 0 checks that a
 * HistoricalLocation time lies in the inclusive range from counterTmp to counterRoute. Any other
 * type checks that a RecordedActivity departure lies in the half-open range, with counterRoute
 * excluded. Items of another class throw ClassCastException.
 */
package app.maps;

import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.function.Predicate;

public final class TimeRangeFilter implements Predicate {
    public final int type;
    public final long counterTmp;
    public final long counterRoute;

    public TimeRangeFilter(long counterTmp, long counterRoute, int type) {
        this.type = type;
        this.counterTmp = counterTmp;
        this.counterRoute = counterRoute;
    }

    @Override
    public final boolean test(Object item) {
        switch (type) {
            case 0: {
                HistoricalLocation location = (HistoricalLocation) item;
                return location.getTime() >= counterTmp && location.getTime() <= counterRoute;
            }
            default: {
                RecordedActivity activity = (RecordedActivity) item;
                // With bounds 100 and 200, a departure of 200 is rejected, while a location time
                // of 200 is accepted above. A null departure throws on unboxing.
                return activity.departure.longValue() >= counterTmp && activity.departure.longValue() < counterRoute;
            }
        }
    }
}
