// Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart
// 3.1.0, not served): charts are a renderer, so these are plain stand-ins that keep what they are
// given and compute what the code reads; nothing is drawn.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
