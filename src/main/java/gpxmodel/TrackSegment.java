/*
 * Filled by readSegment, which appends one point for each trkpt element.
 */
package gpxmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One GPX track segment (trkseg): its points (trkpt) in file order.
 */
public class TrackSegment {
    public final List<TrackPoint> points = new ArrayList<>();
}
