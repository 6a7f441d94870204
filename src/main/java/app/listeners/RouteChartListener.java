/*
 * Reacts to selections on the route chart. A selected bar opens the URL built by WeatherLoader for
 * its waypoint's route node in a custom tab. Every selection is mirrored as a highlight on the
 * chart's line data at the same x position, and clearing the selection clears all highlights.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.ui.RouteBottomSheet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class RouteChartListener implements OnChartValueSelectedListener {
    public final Route route;
    public final RouteBottomSheet sheet;

    public RouteChartListener(RouteBottomSheet sheet, Route route) {
        this.sheet = sheet;
        this.route = route;
    }

    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry chartEntry, com.github.mikephil.charting.highlight.Highlight highlight) {
        // Only BarEntry entries open a page, with getData() cast to Route.Waypoint. Every entry type still
        // gets the highlight below.
        if (chartEntry instanceof com.github.mikephil.charting.data.BarEntry) {
            final Route.Waypoint waypoint = (Route.Waypoint) chartEntry.getData();
            // If the waypoint's node id matches no node in the route, nothing opens, but the
            // highlight below still runs.
            final GeoPointNode node = route.getNodeById(waypoint.getNodeId());
            if (node != null) {
                RouteBottomSheet bottomSheet = sheet;
                androidx.browser.customtabs.CustomTabsIntent customTabsIntent = bottomSheet.customTabsHelper;
                Context context = bottomSheet.requireContext();
                Uri uri = Uri.parse(WeatherLoader.buildUrl(sheet.requireContext(), node));
                customTabsIntent.intent.setData(uri);
                Intent intent = customTabsIntent.intent;
                androidx.core.content.ContextCompat.startActivity(context, intent, null);
            }
        }
        com.github.mikephil.charting.data.CombinedData data = sheet.contentBinding.chart.getCombinedData();
        int indexLineDataSet = data.getDataIndex(data.getLineData());
        // The new highlight keeps only the x value, with y left as NaN and dataSetIndex 1. It is
        // then pointed at the line data's index inside the combined data, so the marker lands on
        // the line series rather than on the bar.
        final com.github.mikephil.charting.highlight.Highlight lineHighlight = new com.github.mikephil.charting.highlight.Highlight(highlight.getX(), Float.NaN, 1);
        lineHighlight.setDataIndex(indexLineDataSet);
        sheet.contentBinding.chart.highlightValue(lineHighlight, true);
    }

    @Override
    public void onNothingSelected() {
        sheet.contentBinding.chart.highlightValue(null, true);

    }
}
