/*
 * Result of a nearest-segment search. It keeps the node and the segment in typed fields as well as
 * in the inherited point and value, so callers need no cast.
 */
package app.routing;

import com.milevio.garlera.model.GeoPointNode;

/**
 * The point of a segment nearest to a searched location: the projected node (an existing way node
 * when it has an id) and the segment it lies on. A DistanceItem whose point is that node and whose
 * value is the segment.
 */
public class NearestSegment<T> extends DistanceItem<T> {
    public final GeoPointNode node;
    public final T segment;

    public NearestSegment(double distance, GeoPointNode node, T segment) {
        super(distance, node, segment);
        this.node = node;
        this.segment = segment;
    }
}
