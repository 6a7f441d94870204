// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart 3.1.0, not served):
// charts are a renderer, so these are plain stand-ins that keep what they are given and compute
// what the code reads; nothing is drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
    }
}
