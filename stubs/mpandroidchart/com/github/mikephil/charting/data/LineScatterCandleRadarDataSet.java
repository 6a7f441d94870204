// Stand-in for com.github.mikephil.charting.data.LineScatterCandleRadarDataSet (MPAndroidChart
// 3.1.0, not served): charts are a renderer, so these are plain stand-ins that keep what they are
// given and compute what the code reads; nothing is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {

    public LineScatterCandleRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }
}
