/*
 * Wraps another cost function and multiplies its result by penaltyFactor for any WayDescriptor
 * found in its own copy of the given segments; all other metrics keep the base cost.
 */
package app.routing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Checks if way has been previously used and penalizes it */
public class PenalizedCostFunction implements RouteGraph.CostFunction {
    public final RouteGraph.CostFunction baseCost;
    public final Set<WayDescriptor> penalizedSegments = new HashSet<>();
    public final double penaltyFactor;

    public PenalizedCostFunction(RouteGraph.CostFunction baseCost, Collection<WayDescriptor> penalizedSegments, double penaltyFactor) {
        this.baseCost = baseCost;
        // The segments are copied into this class's own set, so later changes to the caller's
        // collection have no effect; membership relies on WayDescriptor equality.
        this.penalizedSegments.addAll(penalizedSegments);
        this.penaltyFactor = penaltyFactor;
    }

    @Override
    public double cost(RouteGraph.EdgeMetrics metrics) {
        double cost = baseCost.cost(metrics);
        // For example, a base cost of 120 with factor 3 becomes 360, while route-level metrics
        // such as a RouteDescriptor are never penalized.
        if (metrics instanceof WayDescriptor) {
            WayDescriptor way = (WayDescriptor) metrics;
            if (penalizedSegments.contains(way)) {
                // Penalize re-used routes
                cost = cost * penaltyFactor;
            }
        }
        return cost;
    }
}
