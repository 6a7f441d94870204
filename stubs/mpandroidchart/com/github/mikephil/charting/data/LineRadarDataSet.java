// Stand-in for com.github.mikephil.charting.data.LineRadarDataSet (MPAndroidChart 3.1.0, not
// served): charts are a renderer, so these are plain stand-ins that keep what they are given and
// compute what the code reads; nothing is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T> {

    protected Drawable mFillDrawable;
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled = false;

    public LineRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setFillDrawable(Drawable drawable) {
        this.mFillDrawable = drawable;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float width) {
        // Clamped to 0 to 10 but not converted from dp, unlike the library.
        mLineWidth = Math.max(0f, Math.min(10f, width));
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }
}
