/*
 * Represents a route as an ordered list of WayDescriptor segments plus a name, labels, waypoints
 * and route infos, and derives its totals by summing over the segments. Distance, elevation gain
 * and duration implement RouteGraph.EdgeMetrics, so a whole route can be ranked by the same cost
 * functions as a single segment. Equality and hashing depend only on the segment list, so routes
 * with the same segments in the same order match even when their ids or names differ.
 */
package app.routing;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.RouteInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RouteDescriptor implements RouteGraph.EdgeMetrics {

    public Long routeId = null;
    public String name;
    public List<WayDescriptor> segments = new LinkedList<>();
    public List<String> labels = new ArrayList<>();
    public List<Route.Waypoint> waypoints = new ArrayList<>();
    public List<RouteInfo> routeInfos = new ArrayList<>();

    /**
     * Every segment of desc2 must either lie on a trusted way or share its wayId with some segment
     * of this route, or the answer is false. It is also false when all of desc2's segments are
     * trusted, including when desc2 has none. E.g. with trusted {1}, desc2 on ways 1 and 5 and
     * this route containing way 5 gives true, while desc2 on way 1 alone gives false. Each
     * untrusted check scans this route's segments in full.
     */
    public boolean isSimilarTo(RouteDescriptor desc2, Set<Long> trustedWayIds) {
        int sameWays = 0;
        for (final WayDescriptor desc2Segment : desc2.segments) {
            if (trustedWayIds.contains(desc2Segment.wayId)) {
                sameWays++;
            } else {
                boolean foundMatch = false;
                for (final WayDescriptor segment : segments) {
                    if (segment.wayId == desc2Segment.wayId) {
                        foundMatch = true;
                        break;
                    }
                }
                if (!foundMatch) return false;
            }
        }
        if (sameWays == desc2.segments.size()) return false;
        return true;
    }

    /**
     * LinkedList.get throws IndexOutOfBoundsException when segments is empty, so callers must
     * ensure the route has at least one segment.
     */
    public WayDescriptor lastSegment() {
        return segments.get(segments.size() - 1);
    }

    public WayDescriptor firstSegment() {
        return segments.get(0);
    }

    /**
     * Returns the finishing node of the last segment, so this fails the same way on an empty
     * route.
     */
    public long lastNodeId() {
        return lastSegment().finishNodeId;
    }


    /**
     * Sums each segment's penalty field, not its distance.
     */
    public double totalWeight() {
        double weight = 0;
        for (final WayDescriptor segment : segments) {
            weight += segment.penalty;
        }
        return weight;
    }

    /**
     * Collects way ids, not node ids: each segment's wayId, with repeats dropped only when
     * consecutive; e.g. segments on ways 7, 7, 9, 7 give [7, 9, 7].
     */
    public List<Long> nodeIds() {
        List<Long> ids = new ArrayList<>();
        WayDescriptor prevSegment = null;
        for (final WayDescriptor segment : segments) {
            if (prevSegment == null || prevSegment.wayId != segment.wayId) {
                ids.add(segment.wayId);
            }
            prevSegment = segment;
        }
        return ids;
    }

    public RouteDescriptor() {
    }

    /**
     * Fills fresh lists, so adding or removing segments on the copy leaves the original untouched,
     * but the WayDescriptor and other element objects are shared.
     */
    public RouteDescriptor(RouteDescriptor route) {
        this.routeId = route.routeId;
        this.name = route.name;
        this.segments.addAll(route.segments);
        this.routeInfos.addAll(route.routeInfos);
        this.labels.addAll(route.labels);
        this.waypoints.addAll(route.waypoints);
    }

    @Override
    public double getDistance() {
        double distance = 0;
        for (final WayDescriptor segment : segments) {
            distance += segment.distance;
        }
        return distance;
    }

    @Override
    public int getDuration(ActivityType profile) {
        int duration = 0;
        for (final WayDescriptor segment : segments) {
            // Each segment is timed on its distance plus penalty and on its net climb (gain minus
            // loss), and the integer results are summed.
            duration += DisplayFormat.estimateMunterTime(
                    segment.distance + segment.penalty, segment.elevationGain - segment.elevationLoss, profile
            );
        }
        return duration;
    }

    @Override
    public double getElevationGain() {
        double gain = 0;
        for (final WayDescriptor way : segments) {
            gain += way.elevationGain;
        }
        return gain;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RouteDescriptor that = (RouteDescriptor) o;
        // Only the segments are compared, in order; id, name, labels, waypoints and infos are
        // ignored.
        return segments.equals(that.segments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(segments);
    }

    @Override
    public String toString() {
        return "RouteDescriptor{" +
                "id=" + routeId +
                ", name='" + name + '\'' +
                '}';
    }
}
