/*
 * Maps each piste kind to a label string, a list icon and a map marker drawable, plus a marker
 * name built from the constant's name, and turns free text into a kind without regard to case.
 */
package com.milevio.garlera.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.milevio.garlera.R;

public enum PisteType {
    DOWNHILL(R.string.piste_type_downhill, R.drawable.ic_baseline_downhill_skiing_24, R.drawable.marker_piste_downhill),
    NORDIC(R.string.piste_type_nordic, R.drawable.ic_ski_nordic, R.drawable.marker_piste_skitour),
    SKITOUR(R.string.piste_type_skitour, R.drawable.ic_ski_nordic, R.drawable.marker_piste_skitour),
    HIKE(R.string.piste_type_hike, R.drawable.ic_baseline_hiking_24, R.drawable.marker_piste_skitour),
    UNKNOWN(R.string.unknown, R.drawable.ic_ski_nordic, R.drawable.marker_piste_skitour);

    @StringRes
    public final int labelRes;
    @DrawableRes public final int iconRes;
    @DrawableRes public final int markerRes;
    public final String markerName;

    PisteType(int labelRes, @DrawableRes int iconRes, @DrawableRes int markerRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.markerRes = markerRes;
        // Example: SKITOUR gives MARKER_PISTE_SKITOUR, so kinds that share one marker drawable
        // still get distinct names.
        this.markerName = "MARKER_PISTE_" + name();
    }

    /**
     * Compares constant names ignoring case, so "downhill" gives DOWNHILL; null or unmatched text
     * falls back to UNKNOWN rather than throwing.
     */
    public static PisteType forName(String name) {
        for (PisteType type : PisteType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
