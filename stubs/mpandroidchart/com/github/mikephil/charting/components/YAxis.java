// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.1.0, not served):
// charts are a renderer, so these are plain stand-ins that keep what they are given and compute
// what the code reads; nothing is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    protected float mSpacePercentTop = 10f;
    private final AxisDependency mAxisDependency;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        this.mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
