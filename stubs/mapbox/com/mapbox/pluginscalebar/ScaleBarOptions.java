// Stand-in for com.mapbox.pluginscalebar.ScaleBarOptions (Mapbox scale bar plugin): the settings a
// ScaleBarPlugin builds its widget from. The colours here are colour values, already resolved.
package com.mapbox.pluginscalebar;

import android.content.Context;

public class ScaleBarOptions {

    private final Context context;
    private float barHeight;
    private float borderWidth;
    private float marginLeft;
    private float marginTop;
    private float textBarMargin;
    /**
     * Starts metric whatever the device locale, whereas the plugin's options pick the unit from
     * the locale.
     */
    private boolean isMetricUnit = true;
    private int refreshInterval = 15;
    private int primaryColor;
    private int secondaryColor;
    private int textColor;
    private float textSize;
    private float ratio = 0.5f;

    /**
     * Sizes and colours stay 0 until set. The plugin's options start them from the plugin's own
     * dimension and colour resources.
     */
    public ScaleBarOptions(Context context) {
        this.context = context;
    }

    public ScaleBarWidget build() {
        ScaleBarWidget scaleBarWidget = new ScaleBarWidget(context);
        scaleBarWidget.setBarHeight(barHeight);
        scaleBarWidget.setBorderWidth(borderWidth);
        scaleBarWidget.setMarginLeft(marginLeft);
        scaleBarWidget.setMarginTop(marginTop);
        scaleBarWidget.setTextBarMargin(textBarMargin);
        scaleBarWidget.setMetricUnit(isMetricUnit);
        scaleBarWidget.setRefreshInterval(refreshInterval);
        scaleBarWidget.setPrimaryColor(primaryColor);
        scaleBarWidget.setSecondaryColor(secondaryColor);
        scaleBarWidget.setTextColor(textColor);
        scaleBarWidget.setTextSize(textSize);
        scaleBarWidget.setRatio(ratio);
        return scaleBarWidget;
    }

    public ScaleBarOptions setBarHeight(float barHeight) {
        this.barHeight = barHeight;
        return this;
    }

    public ScaleBarOptions setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public ScaleBarOptions setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public ScaleBarOptions setMarginTop(float marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public ScaleBarOptions setTextBarMargin(float textBarMargin) {
        this.textBarMargin = textBarMargin;
        return this;
    }

    public ScaleBarOptions setMetricUnit(boolean metricUnit) {
        this.isMetricUnit = metricUnit;
        return this;
    }

    public ScaleBarOptions setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public ScaleBarOptions setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        return this;
    }

    public ScaleBarOptions setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        return this;
    }

    public ScaleBarOptions setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ScaleBarOptions setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public ScaleBarOptions setMaxWidthRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }
}
