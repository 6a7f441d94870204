/*
 * A predicate for summing activity totals by period and base type. Each instance holds one time
 * window and one base type, and test casts its argument to RecordedActivity and checks both.
 */
package app.usersui;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.function.Predicate;

/** Matches activities of the given base type that departed within [startTime, endTime). */
public final class ActivityFilter implements Predicate {
    public final long startTime, endTime;
    public final ActivityType activityType;

    public ActivityFilter(long j, long j2, ActivityType activityType) {
        this.startTime = j;
        this.endTime = j2;
        this.activityType = activityType;
    }

    @Override
    public final boolean test(Object obj) {
        long j = this.startTime;
        long j2 = this.endTime;
        ActivityType activityType = this.activityType;
        // Any argument that is not a RecordedActivity throws ClassCastException. The end bound is
        // exclusive, so adjacent windows that share a bound never count the same departure twice.
        RecordedActivity recordedActivity = (RecordedActivity) obj;
        return recordedActivity.departure >= j
                && recordedActivity.departure < j2
                && recordedActivity.getActivityType().getBaseType() == activityType;
    }

}
