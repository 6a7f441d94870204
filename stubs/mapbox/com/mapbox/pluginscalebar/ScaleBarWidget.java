// Stand-in for com.mapbox.pluginscalebar.ScaleBarWidget (Mapbox scale bar plugin): the Mapbox map
// draws through native code that cannot load on a JVM, so the scale bar is a plain View that keeps
// its settings and the distance per pixel it is told.
package com.mapbox.pluginscalebar;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing, because there is no onDraw, and a new distance per pixel causes no redraw. The
 * plugin's widget paints the bar and its distance labels from these values.
 */
public class ScaleBarWidget extends View {

    private float barHeight;
    private float borderWidth;
    private float marginLeft;
    private float marginTop;
    private float textBarMargin;
    private boolean isMetricUnit;
    private int refreshInterval;
    private int primaryColor;
    private int secondaryColor;
    private int textColor;
    private float textSize;
    private float ratio;
    private int mapViewWidth;
    private double distancePerPixel;

    public ScaleBarWidget(Context context) {
        super(context);
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setTextBarMargin(float textBarMargin) {
        this.textBarMargin = textBarMargin;
    }

    public void setMetricUnit(boolean metricUnit) {
        this.isMetricUnit = metricUnit;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setMapViewWidth(int mapViewWidth) {
        this.mapViewWidth = mapViewWidth;
    }

    public void setDistancePerPixel(double distancePerPixel) {
        this.distancePerPixel = distancePerPixel;
    }
}
