/*
 * Maps a saved style index to a map style URL, choosing the automatic style from the device's
 * current night-mode setting.
 */
package styles;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Style URL of a map tile source. The index is the one saved under "STYLE_PREF" and offered by the
 * map settings buttons: 0 Mapbox automatic (outdoors by day, dark in night mode), 1 Mapbox
 * outdoors, 2 Mapbox dark, 3 Mapbox satellite, 4 MapTiler outdoor, 5 MapTiler topo, 6 MapTiler
 * satellite. An unknown index gives the automatic style.
 */
public class StyleHelper {

    public static final String MAPBOX_OUTDOORS = "mapbox://styles/mapbox/outdoors-v11";
    public static final String MAPBOX_DARK = "mapbox://styles/mapbox/dark-v10";
    public static final String MAPBOX_SATELLITE = "mapbox://styles/mapbox/satellite-streets-v11";
    public static final String MAPTILER_OUTDOOR = "https://api.maptiler.com/maps/outdoor/style.json?key=YOUR_MAPTILER_KEY";
    public static final String MAPTILER_TOPO = "https://api.maptiler.com/maps/topo/style.json?key=YOUR_MAPTILER_KEY";
    public static final String MAPTILER_SATELLITE = "https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_KEY";

    /**
     * The context is read only in the automatic case; every numbered style returns a constant
     * without touching it.
     */
    public static String getStyleUrl(Context context, int styleIndex) {
        switch (styleIndex) {
            case 1:
                return MAPBOX_OUTDOORS;
            case 2:
                return MAPBOX_DARK;
            case 3:
                return MAPBOX_SATELLITE;
            case 4:
                return MAPTILER_OUTDOOR;
            case 5:
                return MAPTILER_TOPO;
            case 6:
                return MAPTILER_SATELLITE;
            default:
                // Masking uiMode keeps just the night bits. Only NIGHT_YES gives the dark style,
                // so NIGHT_NO and NIGHT_UNDEFINED both give outdoors. For example, index 0 in
                // night mode gives the dark style, while index 7 by day gives outdoors.
                int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                return nightMode == Configuration.UI_MODE_NIGHT_YES ? MAPBOX_DARK : MAPBOX_OUTDOORS;
        }
    }
}
