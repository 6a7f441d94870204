/*
 * Highlights, on the elevation chart, the start of the way clicked in the route sheet's list, then
 * scrolls the sheet back to its top. The chart's x value is the route distance to that way's first
 * node, which is found by adding up the node counts of all earlier ways.
 */
package com.milevio.garlera.ui;

import android.view.View;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;

public class WayStepClickListener implements View.OnClickListener {
    private final RouteBottomSheet.WayAdapter owner;
    private final RouteBottomSheet.WayAdapter.WayViewHolder segmentSelector;

    public WayStepClickListener(RouteBottomSheet.WayAdapter owner, RouteBottomSheet.WayAdapter.WayViewHolder segmentSelector) {
        this.owner = owner;
        this.segmentSelector = segmentSelector;
    }

    @Override
    public void onClick(View _v) {
        // Adapter position 0 is not a way row, so rows map to ways by subtracting 1. For example,
        // position 3 is way 2, and nodeIndex becomes the node counts of ways 0 and 1 added
        // together.
        final int wayIndex = segmentSelector.getAdapterPosition() - 1;
        // count the nodes of all ways before the clicked one
        int nodeIndex = 0;
        for (int i = 0; i < wayIndex; i++) {
            nodeIndex += owner.sheet.route.getWays().get(i).getNodes().size();
        }
        final CombinedData combinedData = owner.sheet.contentBinding.elevationChart.getCombinedData();
        final int dataSetIndex = combinedData.getDataIndex(combinedData.getLineData());
        // Highlight(x, y, dataSetIndex): a NaN y leaves y unset, and 1 selects the second data set
        // within the line data. setDataIndex then selects the line data inside the combined data.
        final Highlight highlight = new Highlight((float) owner.sheet.route.distanceFromStartToNode(nodeIndex), Float.NaN, 1);
        highlight.setDataIndex(dataSetIndex);
        // Passing true makes the chart notify its value-selected listener, as a tap would.
        owner.sheet.contentBinding.elevationChart.highlightValue(highlight, true);
        owner.sheet.sheetBinding.scrollContainer.scrollToPosition(0)
;
    }
}
