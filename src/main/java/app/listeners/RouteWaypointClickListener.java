/*
 * Opens the weather page for the route's highest waypoint in a Custom Tab, reusing the sheet's
 * CustomTabsIntent.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.ui.RouteBottomSheet;

import androidx.browser.customtabs.CustomTabsIntent;

public class RouteWaypointClickListener implements View.OnClickListener {

	public final RouteBottomSheet sheet;

	public RouteWaypointClickListener(RouteBottomSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(View view) {
		Route.Waypoint highest = sheet.highestWaypoint;
		GeoPointNode node = sheet.route.getNodeById(highest.getNodeId());
		// If the waypoint's node id is not in the route, the click does nothing.
		if (node != null) {
			CustomTabsIntent helper = sheet.customTabsHelper;
			Context context = sheet.requireContext();
			Uri uri = Uri.parse(WeatherLoader.buildUrl(sheet.requireContext(), node));
			// Setting data on the shared intent replaces any earlier URI, so each click opens the
			// URL of the current node.
			helper.intent.setData(uri);
			Intent intent = helper.intent;
			ContextCompat.startActivity(context, intent, null);

		}
	}

}
