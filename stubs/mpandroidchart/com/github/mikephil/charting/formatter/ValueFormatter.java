// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart 3.1.0, not
// served): charts are a renderer, so these are plain stand-ins that keep what they are given and
// compute what the code reads; nothing is drawn.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
