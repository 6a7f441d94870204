/*
 * Filled by GpxParser; name stays null when the track has no name element.
 */
package gpxmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One GPX track (trk): its name and its segments (trkseg) in file order.
 */
public class Track {
    public String name;
    public final List<TrackSegment> segments = new ArrayList<>();
}
