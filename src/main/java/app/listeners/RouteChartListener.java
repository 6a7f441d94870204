package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.ui.RouteBottomSheet;

import j6.d_2;

/**
 * Chart selection handler: opens a waypoint page and moves the highlight onto the line data set.
 */
public class RouteChartListener implements d_2 {
    public final Route route;
    public final RouteBottomSheet sheet;

    public RouteChartListener(RouteBottomSheet sheet, Route route) {
        this.sheet = sheet;
        this.route = route;
    }

    @Override
    public void b(e6.m_2 chartEntry, g6.d_2 highlight) {
        // Only e6.c_2 entries open a page, with u cast to Route.Waypoint. Every entry type still
        // gets the highlight below.
        if (chartEntry instanceof e6.c_2) {
            final Route.Waypoint waypoint = (Route.Waypoint) chartEntry.u;
            final GeoPointNode node = route.getNodeById(waypoint.getNodeId());
            // Waypoints whose node is not in the route open nothing.
            if (node != null) {
                RouteBottomSheet bottomSheet = sheet;
                m.b_2 customTabsIntent = bottomSheet.customTabsHelper;
                Context context = bottomSheet.z0();
                Uri uri = Uri.parse(WeatherLoader.getNodeUrl(sheet.z0(), node));
                // The helper's intent is reused, so each tap overwrites the previous URI.
                customTabsIntent.a.setData(uri);
                Intent intent = customTabsIntent.a;
                Object lock = b0.a_2.a;
                b0.a_2.a_3.b(context, intent, null);
            }
        }
        e6.k_2 data = sheet.contentBinding.chart.getCombinedData();
        int indexLineDataSet = data.o(data.j);
        // The highlight keeps the x of the selected entry and targets the line data set index.
        final g6.d_2 lineHighlight = new g6.d_2(highlight.a, Float.NaN, 1);
        lineHighlight.e = indexLineDataSet;
        sheet.contentBinding.chart.k(lineHighlight, true);
    }

    @Override
    public void a() {
        sheet.contentBinding.chart.k(null, true);
    }
}
