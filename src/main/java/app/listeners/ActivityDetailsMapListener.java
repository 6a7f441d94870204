package app.listeners;

import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.maps.x_2;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import app.mapstyle.MapUtils;

import expressions.StyleExpressions;

/**
 * Kind 0 restyles the weather symbols by weatherMode; any other kind recolours the hike line by
 * colorMode.
 */
public final class ActivityDetailsMapListener implements a0_2 {

	public final int kind;
	public final ActivityDetailsFragment fragment;

	public ActivityDetailsMapListener(ActivityDetailsFragment activityDetailsFragment, int kind) {
		this.kind = kind;
		this.fragment = activityDetailsFragment;
	}

	@Override
	public final void a(x_2 p1) {
		switch (kind) {

			case 0:
				ActivityDetailsFragment fragment = this.fragment;
				// The cast requires WEATHER_LAYER to be a symbol layer in the loaded style.
				SymbolLayer layer = (SymbolLayer) p1.k().h("WEATHER_LAYER");
				layer.e(StyleExpressions.styleForMode(StyleExpressions.property("weatherType"), fragment.weatherMode));
				break;

			default:
				fragment = this.fragment;
				p1.k().h("HIKE_LAYER")
					.d(MapUtils.lineColor(StyleExpressions.property(fragment.colorMode)));
				break;

		}
	}

}
