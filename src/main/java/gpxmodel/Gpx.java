/*
 * Filled by GpxParser, which appends one Track for each trk element it reads.
 */
package gpxmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed GPX document: its tracks in file order.
 */
public class Gpx {
    public final List<Track> tracks = new ArrayList<>();
}
