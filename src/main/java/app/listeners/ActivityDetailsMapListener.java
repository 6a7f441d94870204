/*
 * Once the map is ready, applies the fragment's current display choice to a layer of the loaded
 * style. Kind 0 filters the weather symbol layer by the selected weather type; any other kind
 * recolors the hike line.
 */
package app.listeners;

import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import app.mapstyle.MapUtils;


public final class ActivityDetailsMapListener implements OnMapReadyCallback {

	public final int kind;
	public final ActivityDetailsFragment fragment;

	public ActivityDetailsMapListener(ActivityDetailsFragment activityDetailsFragment, int kind) {
		this.kind = kind;
		this.fragment = activityDetailsFragment;
	}

	@Override
	public final void onMapReady(MapboxMap p1) {
		switch (kind) {

			case 0:
				ActivityDetailsFragment fragment = this.fragment;
				SymbolLayer layer = (SymbolLayer) p1.getStyle().getLayer("WEATHER_LAYER");
				// Only symbols whose weatherType property equals the selected weather mode stay
				// visible.
				layer.setFilter(Expression.eq(Expression.get("weatherType"), fragment.selectedWeatherMode));
				break;

			default:
				fragment = this.fragment;
				// The selected color mode is used as a feature property name, so each segment's
				// color comes from that property's value on the feature.
				p1.getStyle().getLayer("HIKE_LAYER")
					.setProperties(MapUtils.lineColor(Expression.get(fragment.selectedColorMode)));
				break;

		}
	}

}
