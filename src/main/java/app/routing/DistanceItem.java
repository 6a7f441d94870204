/*
 * Pairs a value with its distance so that candidates can be sorted, or kept in a priority queue,
 * nearest first with DistanceComparator.
 */
package app.routing;

import java.util.Comparator;

/**
 * A value with its distance from a reference point, plus an optional point the distance was
 * measured to (may be null). DistanceComparator orders nearest first.
 */
public class DistanceItem<T> {
    public final double distance;
    public final Object point;
    public final T value;

    public DistanceItem(double distance, Object point, T value) {
        this.distance = distance;
        this.point = point;
        this.value = value;
    }

    public static class DistanceComparator implements Comparator<DistanceItem<?>> {
        @Override
        public int compare(DistanceItem<?> a, DistanceItem<?> b) {
            // Double.compare puts NaN after every number and -0.0 before 0.0, so the ordering
            // stays consistent for any distance.
            return Double.compare(a.distance, b.distance);
        }
    }
}
