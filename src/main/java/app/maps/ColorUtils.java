/*
 * Converts colors between the forms the map code uses. It resolves theme attributes to color ints
 * and swaps the plain Android Color constants for app-defined trail colors. It also formats ints
 * as #RRGGBB hex and parses color names. Parsing checks the small static namedColors table, filled
 * once in the static block, before falling back to Color.parseColor.
 */
package app.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.milevio.garlera.R;
import com.milevio.garlera.model.RouteInfo;

import androidx.core.content.ContextCompat;
import timber.log.Timber;

import java.util.HashMap;

public class ColorUtils {

    public static final int defaultColor = Color.parseColor("#1565c0");

    /**
     * Keys are stored lowercase, but parseColorName scans them with equalsIgnoreCase, so any
     * casing of a key matches.
     */
    public static final HashMap<String, Integer> namedColors = new HashMap<>();

    static {
        namedColors.put("orange", 16738048);
        namedColors.put("brown", 5125166);
    }

    public static int resolveThemeColor(@NonNull Context context, @AttrRes int colorAttr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true follows attribute references, so resourceId names the final color resource
        // that ContextCompat.getColor then loads.
        theme.resolveAttribute(colorAttr, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    /**
     * Only exact ARGB matches of the five Color constants are swapped, so a color with the same
     * RGB but a different alpha comes back unchanged; for example, Color.BLUE becomes the
     * trail_blazer_blue resource value.
     */
    public static int toTrailBlazerColor(int color, Context context) {
        switch (color) {
            case Color.BLUE:
                return ContextCompat.getColor(context, R.color.trail_blazer_blue);
            case Color.RED:
                return ContextCompat.getColor(context, R.color.trail_blazer_red);
            case Color.GREEN:
                return ContextCompat.getColor(context, R.color.trail_blazer_green);
            case Color.YELLOW:
                return ContextCompat.getColor(context, R.color.trail_blazer_yellow);
            case Color.WHITE:
                return ContextCompat.getColor(context, R.color.trail_blazer_white);
        }
        return color;
    }

    /**
     * Applies the same mapping as toTrailBlazerColor, but in place on the route and without a
     * white case. A null color, or one that matches no case, leaves the route untouched.
     */
    public static void applyTrailBlazerColor(RouteInfo ri, Context context) {
        Integer color = ri.getColor();
        Integer newColor = null;
        if (color == null) {
            return;
        }

        switch (color) {
            case Color.BLUE:
                newColor = ContextCompat.getColor(context, R.color.trail_blazer_blue);
                break;
            case Color.RED:
                newColor = ContextCompat.getColor(context, R.color.trail_blazer_red);
                break;
            case Color.GREEN:
                newColor = ContextCompat.getColor(context, R.color.trail_blazer_green);
                break;
            case Color.YELLOW:
                newColor = ContextCompat.getColor(context, R.color.trail_blazer_yellow);
                break;
        }
        if (newColor != null) {
            ri.setColor(newColor);
        }
    }

    public static String toHexString(int color) {
        // Masking drops the alpha byte so the output always has six hex digits; for example,
        // 0xFF1565C0 becomes "#1565C0".
        color = color & 0xffffff;
        return String.format("#%06X", color);
    }

    public static int parseColorName(@NonNull String color) {
        // The named table wins over Color.parseColor, so "Orange" resolves from the table even
        // before the platform parser sees it.
        for (String key : namedColors.keySet()) {
            if (key.equalsIgnoreCase(color)) {
                return namedColors.get(key);
            }
        }
        // This fallback value is returned when parseColor throws, for an unknown name or malformed
        // hex; the error is only logged, never rethrown.
        int c = 8947848;
        try {
            c = Color.parseColor(color);
        } catch (Throwable e) {
            Timber.e(e);
        }
        return c;
    }
}
