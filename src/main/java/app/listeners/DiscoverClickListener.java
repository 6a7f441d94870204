/*
 * One View click listener class serves the discover screen's buttons, and the index given at
 * construction picks the action in onClick. Indexes 0, 4 and 5 call fragment methods directly, and
 * 2 opens MapSettingsDialog. Index 3 navigates to the route nodes destination and logs a
 * "fab_directions" event. The remaining indexes navigate to fixed destinations through the
 * fragment's NavController.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.mapsettings.MapSettingsDialog;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.DiscoverFragment;

import java.util.Objects;

import app.maps.Analytics;

public final class DiscoverClickListener implements View.OnClickListener {
  // Selects which of the discover screen's buttons this listener serves
  public final int index;
  public final DiscoverFragment fragment;

  public DiscoverClickListener(DiscoverFragment fragment, int i) {
    super();
    this.index = i;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Index mapping: 1 is nav_topr, 6 nav_mapRegionsFragment, 7 the device location action, 8
    // nav_weather and 9 nav_contacts. Any index outside 0 to 9, negatives included, reaches the
    // default branch and nav_avalanches.
    switch (this.index) {
      case 0:
        DiscoverFragment discoverFragment = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback = DiscoverFragment.PLACE_DIFF_CALLBACK;
        discoverFragment.cycleTrackingMode();
        return;
      case 1:
        DiscoverFragment discoverFragment2 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback2 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment2);
        // findNavController looks up the NavHost above the fragment and throws
        // IllegalStateException if there is none. The null arguments and options navigate with the
        // destination's defaults.
        NavHostFragment.findNavController(discoverFragment2).navigate(R.id.nav_topr, null, null);
        return;
      case 2:
        DiscoverFragment discoverFragment3 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback3 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment3);
        // The dialog is shown in the child fragment manager under the tag "map-setup", by which
        // findFragmentByTag can locate it.
        new MapSettingsDialog().show(discoverFragment3.getChildFragmentManager(), "map-setup");
        return;
      case 3:
        DiscoverFragment discoverFragment4 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback4 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment4);
        NavHostFragment.findNavController(discoverFragment4).navigate(R.id.action_global_routeNodesFragment, null, null);
        // The event is logged after navigation is requested, and requireContext throws if the
        // fragment is no longer attached at that point.
        Analytics.logEvent(discoverFragment4.requireContext(), "fab_directions", null, null, null);
        return;
      case 4:
        DiscoverFragment discoverFragment5 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback5 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        discoverFragment5.startActivityRecording();
        return;
      case 5:
        DiscoverFragment discoverFragment6 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback6 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        discoverFragment6.takePhotoWithPermission();
        return;
      case 6:
        DiscoverFragment discoverFragment7 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback7 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment7);
        NavHostFragment.findNavController(discoverFragment7).navigate(R.id.nav_mapRegionsFragment, null, null);
        return;
      case 7:
        DiscoverFragment discoverFragment8 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback8 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment8);
        // Unlike the other cases, this one navigates through a MainNavDirections action instead
        // of a raw destination id.
        NavHostFragment.findNavController(discoverFragment8).navigate(MainNavDirections.actionGlobalDeviceLocationFragment());
        return;
      case 8:
        DiscoverFragment discoverFragment9 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback9 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment9);
        NavHostFragment.findNavController(discoverFragment9).navigate(R.id.nav_weather, null, null);
        return;
      case 9:
        DiscoverFragment discoverFragment10 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback10 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment10);
        NavHostFragment.findNavController(discoverFragment10).navigate(R.id.nav_contacts, null, null);
        return;
      default:
        DiscoverFragment discoverFragment11 = this.fragment;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback11 = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment11);
        NavHostFragment.findNavController(discoverFragment11).navigate(R.id.nav_avalanches, null, null);
        return;
    }
  }
}
