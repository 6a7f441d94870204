// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3.1.0, not served): charts
// are a renderer, so these are plain stand-ins that keep what they are given and compute what the
// code reads; nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

}
