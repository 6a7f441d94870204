/*
 * Observes six live values of the discover screen, and the kind given at construction selects
 * which one is handled. The values are update status, tracking mode, camera position, the
 * read-only user, the last location and the visible map bounds. The update-status branch drives
 * the status panel and progress bar, and when the status becomes null it hides the panel and
 * reloads featured places for the current region. Camera changes re-sort places by distance to the
 * map centre except right after an animation to a place.
 */
package app.listeners;

import android.location.Location;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.model.beldalin.UpdateStatus;
import com.milevio.garlera.ui.DiscoverFragment;

import app.map.MountainRegion;

import app.maps.GeoJsonParser;

import java.util.Objects;

public final class DiscoverObserver implements androidx.lifecycle.Observer {
  // Selects which live value of the discover screen this observer handles
  public final int kind;
  public final DiscoverFragment fragment;

  public DiscoverObserver(DiscoverFragment fragment, int i) {
    super();
    this.kind = i;
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    switch (this.kind) {
      case 0:
        DiscoverFragment discoverFragment = this.fragment;
        UpdateStatus updateStatus = (UpdateStatus) obj;
        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) discoverFragment.binding.updateStatusLayout.progressIndicator;
        // A non-null status shows the panel with its phase's text and icon. A null status takes
        // the hide path further down.
        if (updateStatus != null) {
          ((TextView) discoverFragment.binding.updateStatusLayout.statusText).setText(updateStatus.getPhase().statusRes);
          ((ImageView) discoverFragment.binding.updateStatusLayout.statusIcon).setImageResource(updateStatus.getPhase().iconRes);
          MountainRegion mapRegion = updateStatus.getMapRegion();
          // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the region line takes no space
          // when the status has no region.
          if (mapRegion != null) {
            ((TextView) discoverFragment.binding.updateStatusLayout.regionText).setText(discoverFragment.getString(GeoJsonParser.getRegionNameRes(mapRegion)));
            ((TextView) discoverFragment.binding.updateStatusLayout.regionText).setVisibility(0);
          } else {
            ((TextView) discoverFragment.binding.updateStatusLayout.regionText).setVisibility(8);
          }
          discoverFragment.binding.updateStatusLayout.getRoot().setVisibility(0);
          // Toggle the indicator's visibility around the mode switch
          if (linearProgressIndicator.isIndeterminate() != updateStatus.isIndeterminate()) {
            // 4 is View.INVISIBLE, which, unlike GONE, keeps the bar's space in the layout while
            // its mode changes.
            linearProgressIndicator.setVisibility(4);
            linearProgressIndicator.setIndeterminate(updateStatus.isIndeterminate());
            linearProgressIndicator.setVisibility(0);
          }
          if (!updateStatus.isIndeterminate()) {
            // Max is reset only when it differs. For example, 40 processed of 120 total sets max
            // to 120 and animates the progress to 40.
            if (linearProgressIndicator.getMax() != updateStatus.getTotalItems()) {
              linearProgressIndicator.setMax(updateStatus.getTotalItems());
            }
            linearProgressIndicator.setProgress(updateStatus.getItemsProcessed(), true);
            return;
          }
          return;
        }
        ((TextView) discoverFragment.binding.updateStatusLayout.statusText).setText((CharSequence) null);
        discoverFragment.binding.updateStatusLayout.getRoot().setVisibility(8);
        // After hiding the panel, featured places are reloaded for the region the view model
        // currently holds. With no region, nothing is loaded.
        MountainRegion region = discoverFragment.discoverViewModel.region.getValue();
        if (region != null) {
          discoverFragment.loadFeaturedPlaces(region);
          return;
        }
        return;
      case 1:
        DiscoverFragment discoverFragment2 = this.fragment;
        Integer num = (Integer) obj;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<DiscoverFragment.PlaceItem> diffCallback = DiscoverFragment.PLACE_DIFF_CALLBACK;
        Objects.requireNonNull(discoverFragment2);
        discoverFragment2.trackingMode = num;
        discoverFragment2.updateTrackingButton();
        return;
      case 2:
        DiscoverFragment discoverFragment3 = this.fragment;
        CameraPosition cameraPosition = (CameraPosition) obj;
        discoverFragment3.cameraPosition = cameraPosition;
        // animatingToPlace acts as a one-shot flag. The first camera update after it is set only
        // clears it, so that move does not re-sort places, and later updates sort by distance to
        // the new camera target.
        if (discoverFragment3.animatingToPlace) {
          discoverFragment3.animatingToPlace = false;
          return;
        } else {
          discoverFragment3.sortByDistance(new GeoPointNode(cameraPosition.target.getLatitude(), cameraPosition.target.getLongitude()));
          return;
        }
      case 3:
        DiscoverFragment discoverFragment4 = this.fragment;
        UserReadOnly userReadOnly = (UserReadOnly) obj;
        // Subscribers never see the banner. Others get it animated in through a delayed transition
        // on contentLayout, with a HideLayoutRunnable posted on rootView to run 10000 ms later.
        if (discoverFragment4.discoverViewModel.hasSubscriptions()) {
          discoverFragment4.binding.bannerLayout.setVisibility(8);
          return;
        }
        androidx.transition.TransitionManager.beginDelayedTransition(discoverFragment4.binding.contentLayout, null);
        discoverFragment4.binding.bannerLayout.setVisibility(0);
        discoverFragment4.binding.rootView.postDelayed(new com.milevio.garlera.ui.HideLayoutRunnable(discoverFragment4), 10000L);
        return;
      case 4:
        DiscoverFragment discoverFragment5 = this.fragment;
        // Location and map bounds both feed refreshWeather, so each value is stored on the
        // fragment before the refresh is requested.
        discoverFragment5.lastLocation = (Location) obj;
        discoverFragment5.refreshWeather();
        return;
      default:
        DiscoverFragment discoverFragment6 = this.fragment;
        discoverFragment6.mapBounds = (LatLngBounds) obj;
        discoverFragment6.refreshWeather();
        return;
    }
  }
}
