// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart 3.1.0, not served): charts
// are a renderer, so these are plain stand-ins that keep what they are given and compute what the
// code reads; nothing is drawn.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /** Density-independent pixels to pixels, by the system display's density. */
    public static float convertDpToPixel(float dp) {
        // Library returns dp unconverted until Utils.init; this always converts.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
