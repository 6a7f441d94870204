/*
 * Filled by readPoint. The wrapper types let an absent value stay null instead of reading as zero.
 */
package gpxmodel;

import org.joda.time.DateTime;

/**
 * One GPX track point (trkpt). Latitude, longitude, elevation (ele) and time stay null when the
 * file does not give them; extensions is never null.
 */
public class TrackPoint {
    public Double latitude;
    public Double longitude;
    public Double elevation;
    public DateTime time;
    public final TrackPointExtensions extensions = new TrackPointExtensions();
}
