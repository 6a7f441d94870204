/*
 * Splits an osmc:symbol string on colons and assigns the parts by position, with blank parts
 * becoming null. With five or more parts, the last two are the text and its colour; with fewer
 * parts there is no text.
 */
package com.milevio.garlera.model;

import java.io.Serializable;

import app.maps.ColorUtils;

/**
 * An OSM "osmc:symbol" value, the trail blazer of a route:
 * waycolor:background[:foreground[:foreground2]][:text:textcolor], e.g. "red:white:red_bar" or
 * "blue:white:blue_bar:2:black". Missing parts stay null.
 */
public class OSMCSymbol implements Serializable {

    public final String waycolor;
    public final String background;
    public final String foreground;
    public final String foreground2;
    public final String text;
    public final String textcolor;

    public OSMCSymbol(String osmcSymbol) {
        // The -1 limit keeps trailing empty parts, so "red:white:" yields three parts, and part
        // turns the empty third one into null.
        String[] parts = osmcSymbol.split(":", -1);
        waycolor = parts[0].trim();
        background = part(parts, 1);
        if (parts.length >= 5) {
            // The last two parts are the text and its colour.
            foreground = part(parts, 2);
            // Five parts leave no room for foreground2: "blue:white:blue_bar:2:black" gives
            // foreground blue_bar and foreground2 null. With seven or more parts, those between
            // index 3 and the last two are ignored.
            foreground2 = parts.length >= 6 ? part(parts, 3) : null;
            text = part(parts, parts.length - 2);
            textcolor = part(parts, parts.length - 1);
        } else {
            foreground = part(parts, 2);
            foreground2 = part(parts, 3);
            text = null;
            textcolor = null;
        }
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length || parts[index].trim().isEmpty()) {
            return null;
        }
        return parts[index].trim();
    }

    /**
     * The way colour as a colour int, e.g. "red" gives 0xFFFF0000.
     */
    public int getWaycolor() {
        return ColorUtils.parseColorName(waycolor);
    }
}
