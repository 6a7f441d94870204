/*
 * Extracts an elevation from a map of tags, trying ele, then ele:srtm1, then ele:srtm3, and
 * keeping the first value that parses as a number.
 */
package osm.elevation;

import java.util.Map;
import java.util.logging.Logger;

public class ElevationParser {

    static {
        Logger.getLogger(ElevationParser.class.getName());
    }

    public static Double elevationFromTags(Map<String, String> tags) {
        Double elevation = null;

        if (tags.containsKey("ele")) {
            // An unparsable value such as "12 m" yields null, so the srtm tags are still tried.
            elevation = parseElevation(tags.get("ele"));

        }
        // only try these if ele is not already found
        if (elevation == null && tags.containsKey("ele:srtm1")) {
            elevation = parseElevation(tags.get("ele:srtm1"));
        }
        if (elevation == null && tags.containsKey("ele:srtm3")) {
            elevation = parseElevation(tags.get("ele:srtm3"));
        }
        return elevation;
    }

    /**
     * Returns null instead of throwing when the text is not a number.
     */
    public static Double parseElevation(String elevation) {
        try {
            return Double.parseDouble(elevation);
        } catch (NumberFormatException e) {
            // not a number
        }
        return null;
    }
}
