// Stand-in for com.mapbox.mapboxsdk.utils.ColorUtils (Mapbox Maps SDK for Android 9.x): writes a
// colour as the rgba() string the style properties take, as the SDK does.
package com.mapbox.mapboxsdk.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ColorUtils {

    public static String colorToRgbaString(int color) {
        String alpha = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US))
                .format(((float) ((color >> 24) & 0xFF)) / 255.0f);
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)",
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alpha);
    }
}
