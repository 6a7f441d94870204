/*
 * Adds up recorded activities into one ActivityTotals. summarize streams the held collection and
 * optionally filters it with a predicate. It then feeds each remaining activity to a
 * DispatchingConsumer built around a fresh totals object, which adds that activity's count,
 * distance, duration, elevation and calories.
 */
package app.maps;

import androidx.annotation.Nullable;

import com.milevio.garlera.model.db.RecordedActivity;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class ActivityStatsCollector {

    public static class ActivityTotals {
        public int count;
        public double distance;
        public double elevationGain;
        public double elevationLoss;
        public long duration;
        public long calories;
    }

    public final Collection<RecordedActivity> activities;

    public ActivityStatsCollector(Collection<RecordedActivity> activities) {
        this.activities = activities;
    }

    /**
     * A null predicate counts every activity, and an empty collection or stream yields all-zero
     * totals.
     */
    public ActivityTotals summarize(@Nullable Predicate<RecordedActivity> predicate) {
        ActivityTotals totals = new ActivityTotals();
        Stream<RecordedActivity> activitiesStream = activities.stream();
        if (predicate != null) {
            activitiesStream = activitiesStream.filter(predicate);
        }
        activitiesStream.forEach(new DispatchingConsumer(totals));
        return totals;
    }
}
