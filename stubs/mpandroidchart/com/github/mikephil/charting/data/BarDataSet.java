// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 3.1.0, not served):
// charts are a renderer, so these are plain stand-ins that keep what they are given and compute
// what the code reads; nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
