/*
 * Launches a weekly weather page for a place in a custom tab, building the URL from the place's
 * geo node and the tab currently selected in the fragment's view model.
 */
package app.place;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Place;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

// opens the link for the place and the selected day in a custom tab
public class PlaceMapClickListener implements View.OnClickListener {
    public final PlaceWeatherFragment fragment;
    public final Place place;

    public PlaceMapClickListener(PlaceWeatherFragment fragment, Place place) {
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        GeoPointNode pinNode = place.getNode();
        // Without a node there are no coordinates to build a URL from, so the click does nothing.
        if (pinNode != null) {
            CustomTabsIntent customTabs = fragment.customTabsHelper;
            Context context = fragment.requireContext();
            // The selected tab index is shifted by one before reaching the URL builder, so tab 0
            // is passed as 1.
            Uri uri = Uri.parse(WeatherLoader.buildWeeklyUrl(fragment.requireContext(), pinNode, fragment.viewModel.tabIndex.getValue() + 1));
            // The fragment's one custom-tabs intent is reused, so its data is overwritten on each
            // click.
            customTabs.intent.setData(uri);
            ContextCompat.startActivity(context, customTabs.intent, null);
        }
    }
}
