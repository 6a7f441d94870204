// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.1.0, not served):
// charts are a renderer, so these are plain stand-ins that keep what they are given and compute
// what the code reads; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;

    public Legend() {
        this.mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(10f);
        this.mXOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(5f);
        this.mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(3f);
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }
}
