/*
 * Binds an OSM trail blazer symbol to a row's image and text views, and builds a default symbol
 * from a plain colour. Colour names in the symbol are turned into colours by ColorUtils. The image
 * is always the bar drawable, tinted with the way colour and set on the background colour. The
 * symbol text and its optional colour go to the text view.
 */
package app.maps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevio.garlera.R;
import com.milevio.garlera.model.OSMCSymbol;

/**
 * Shows an OSM trail blazer ("osmc:symbol") in a row: the blaze image in the way colour on the
 * symbol's background colour, and the symbol's text in its text colour.
 */
public final class OsmcIcons {

    private OsmcIcons() {
    }

    /**
     * The blaze of a route without its own symbol: a bar in the route colour on white.
     */
    public static OSMCSymbol defaultOsmc(int color) {
        // For a colour written as "#FF0000", the symbol string is "#FF0000:white:#FF0000_bar".
        String wayColor = ColorUtils.toHexString(color);
        return new OSMCSymbol(wayColor + ":white:" + wayColor + "_bar");
    }

    public static void bindOsmc(OSMCSymbol osmc, ImageView mark, TextView osmcText) {
        Context context = mark.getContext();
        // Only the tint and background follow the symbol; the drawable is always the bar.
        mark.setImageResource(R.drawable.oscm_bar);
        mark.setImageTintList(ColorStateList.valueOf(
                ColorUtils.toTrailBlazerColor(osmc.getWaycolor(), context)));
        // The background value may carry a shape, as in "white_circle": its colour is the part
        // before the underscore.
        if (osmc.background != null) {
            mark.setBackgroundColor(ColorUtils.toTrailBlazerColor(
                    ColorUtils.parseColorName(colorPart(osmc.background)), context));
        } else {
            // No background value gives a transparent background.
            mark.setBackgroundColor(Color.TRANSPARENT);
        }
        osmcText.setText(osmc.text);
        if (osmc.textcolor != null) {
            // Without a text colour, the view keeps its current text colour.
            osmcText.setTextColor(ColorUtils.parseColorName(osmc.textcolor));
        }
    }

    private static String colorPart(String value) {
        int underscore = value.indexOf('_');
        // "white_circle" gives "white", and "white" stays "white"; an underscore at index 0 keeps
        // the whole value.
        return underscore > 0 ? value.substring(0, underscore) : value;
    }
}
