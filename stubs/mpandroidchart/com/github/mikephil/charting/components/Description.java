// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.1.0, not
// served): charts are a renderer, so these are plain stand-ins that keep what they are given and
// compute what the code reads; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        super();
        mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
