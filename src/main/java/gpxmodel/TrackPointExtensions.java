/*
 * Set by GpxParser.readExtensions; the speed stays null when no speed element is found.
 */
package gpxmodel;

/**
 * Values read from a track point's extensions element: the speed in m/s (a speed element of any
 * namespace, such as Garmin's TrackPointExtension), or null.
 */
public class TrackPointExtensions {
    public Double speed;
}
