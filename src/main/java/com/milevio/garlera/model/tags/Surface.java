/*
 * Maps raw OSM surface tag values to constants that carry a label string and a display colour
 * resource. forName scans the constants by name, so supporting a new tag value only takes a
 * constant whose name spells it exactly. Underscores must match: "fine gravel" with a space finds
 * nothing. unknown is an ordinary constant that callers can pass as the default for unmatched
 * tags, and it has its own label and colour.
 */
package com.milevio.garlera.model.tags;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.milevio.garlera.R;

/**
 * Values of the OSM "surface" tag, each with its label and the colour it is shown in. Constant
 * names are the tag values, so forName matches the raw tag ignoring case.
 */
public enum Surface {
    paved(R.string.surface_paved, R.color.place_dark_secondary),
    asphalt(R.string.surface_asphalt, R.color.place_dark_primary),
    concrete(R.string.surface_concrete, R.color.place_dark_secondary),
    paving_stones(R.string.surface_paving_stones, R.color.place_dark_secondary),
    sett(R.string.surface_sett, R.color.place_rock),
    cobblestone(R.string.surface_cobblestone, R.color.place_rock),
    metal(R.string.surface_metal, R.color.place_default),
    wood(R.string.surface_wood, R.color.place_brown),
    unpaved(R.string.surface_unpaved, R.color.place_brown_light),
    compacted(R.string.surface_compacted, R.color.place_brown_light),
    fine_gravel(R.string.surface_fine_gravel, R.color.place_scree),
    gravel(R.string.surface_gravel, R.color.place_scree),
    pebblestone(R.string.surface_pebblestone, R.color.place_scree),
    rock(R.string.surface_rock, R.color.place_rock),
    ground(R.string.surface_ground, R.color.place_brown),
    dirt(R.string.surface_dirt, R.color.place_brown),
    earth(R.string.surface_earth, R.color.place_brown),
    grass(R.string.surface_grass, R.color.place_green),
    mud(R.string.surface_mud, R.color.place_brown),
    sand(R.string.surface_sand, R.color.yellow),
    snow(R.string.surface_snow, R.color.place_winter),
    ice(R.string.surface_ice, R.color.place_winter),
    unknown(R.string.unknown, R.color.trail_unknown_color);

    /**
     * String resource for the label; unknown reuses the general unknown text rather than a
     * surface-specific one.
     */
    @StringRes
    public final int labelRes;
    @ColorRes
    public final int colorRes;

    Surface(@StringRes int labelRes, @ColorRes int colorRes) {
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    /**
     * Returns null for a null or unknown name.
     */
    public static Surface forName(String name) {
        return forName(name, null);
    }

    public static Surface forName(String name, Surface defaultValue) {
        // A null name returns the default at once, without scanning.
        if (name == null) return defaultValue;
        // A linear scan over every constant. For example, "Fine_Gravel" finds fine_gravel, and
        // forName("foo", unknown) falls through to unknown.
        for (Surface surface : Surface.values())
            if (surface.name().equalsIgnoreCase(name))
                return surface;
        return defaultValue;
    }
}
