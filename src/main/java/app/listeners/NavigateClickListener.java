/*
 * Handles taps on the navigation screen, with the constructor's kind choosing one of nine
 * branches. They end navigation through a finish dialog, switch map tracking to navigate mode,
 * open weather, show the SAC scale screen, open device location screens, open the SPORT
 * subscription details, or open the system battery saver settings. Every branch reads what it
 * needs from the NavigateFragment passed in and then navigates through that fragment's
 * NavController or starts an activity. The listener holds no state beyond the kind and the
 * fragment.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.ui.NavigateFinishListener;
import com.milevio.garlera.ui.NavigateFragment;
import com.milevio.garlera.ui.SacScaleActivity;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;

public final class NavigateClickListener implements View.OnClickListener {
  public final int kind;
  public final NavigateFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        NavigateFragment navigateFragment = this.fragment;
        NavigateFinishListener navigateFinishListener = new NavigateFinishListener(navigateFragment);
        // The finish dialog reports back through the current back stack entry's SavedStateHandle
        // under this key. Setting null before observing means a freshly attached observer is
        // handed null rather than an older result. Observing with the view lifecycle owner drops
        // the observer when the view is destroyed.
        androidx.lifecycle.MutableLiveData finishResult = NavHostFragment.findNavController(navigateFragment).getCurrentBackStackEntry().getSavedStateHandle().getLiveData("com.milevio.garlera.ui.NavigationFinishDialog.RESULT_KEY");
        finishResult.setValue(null);
        finishResult.observe(navigateFragment.getViewLifecycleOwner(), navigateFinishListener::onFinishAction);
        NavHostFragment.findNavController(navigateFragment).navigate(new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_navigationFinishDialog));
        return;
      case 1:
        MapViewModel mapViewModel = this.fragment.navigateViewModel;
        MapViewModel.TrackingState trackingState = MapViewModel.TrackingState.NAVIGATE;
        // The state is written only when it differs, because LiveData would otherwise notify
        // observers again with the same value.
        if (mapViewModel.trackingState.getValue() != trackingState) {
          mapViewModel.trackingState.setValue(trackingState);
          return;
        }
        return;
      case 2:
        NavigateFragment weatherFragment = this.fragment;
        // Without a last known location there is nothing to look up, so the tap does nothing.
        if (weatherFragment.lastLocation != null) {
          // SPORT subscribers see weather inside the app, on the device location screen opened at
          // its weather section; everyone else gets an external web page built from the location.
          if (weatherFragment.entitlements.hasSubscription(ActivityType2.SPORT)) {
            androidx.navigation.NavController navController = NavHostFragment.findNavController(weatherFragment);
            MainNavDirections.ActionGlobalDeviceLocationFragment toDeviceLocation = MainNavDirections.actionGlobalDeviceLocationFragment();
            toDeviceLocation.arguments.put("section", "SECTION_WEATHER");
            navController.navigate(toDeviceLocation);
            return;
          }
          String url = WeatherLoader.buildUrl(weatherFragment.requireContext(), new org.osmdroid.util.GeoPoint(weatherFragment.lastLocation));
          Intent intent = new Intent("android.intent.action.VIEW");
          // A freshly built Intent has no extras, so this always adds the Custom Tabs session
          // extra with a null binder, which marks the intent as a Custom Tabs request without a
          // session.
          if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
          }
          intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
          intent.putExtras(new Bundle());
          // Share state 0 is the Custom Tabs default; the empty bundle put just before it adds
          // nothing.
          intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
          androidx.core.content.ContextCompat.startActivity(weatherFragment.requireContext(), intent.setData(Uri.parse(url)), null);
          return;
        }
        return;
      case 3:
        NavigateFragment sacScaleFragment = this.fragment;
        Intent sacScaleIntent = new Intent(sacScaleFragment.requireContext(), SacScaleActivity.class);
        BeldaLinWay beldaLinWay = sacScaleFragment.currentWay;
        if (beldaLinWay != null) {
          SacScale sacScale = beldaLinWay.getSacScale();
          // An UNKNOWN scale is left out, so SacScaleActivity gets no SAC_SCALE_EXTRA, just as
          // when there is no current way.
          if (sacScale != SacScale.UNKNOWN) {
            sacScaleIntent.putExtra("SAC_SCALE_EXTRA", sacScale);
          }
        }
        sacScaleFragment.startActivity(sacScaleIntent);
        return;
      case 4:
        NavigateFragment deviceFragment = this.fragment;
        NavHostFragment.findNavController(deviceFragment).navigate(MainNavDirections.actionGlobalDeviceLocationFragment());
        return;
      case 5:
        NavigateFragment locationFragment = this.fragment;
        androidx.navigation.NavController locationNavController = NavHostFragment.findNavController(locationFragment);
        MainNavDirections.ActionGlobalDeviceLocationFragment toLocationSection = MainNavDirections.actionGlobalDeviceLocationFragment();
        // Kinds 5 and 6 navigate the same way, to the location section of the device location
        // screen.
        toLocationSection.arguments.put("section", "SECTION_LOCATION");
        locationNavController.navigate(toLocationSection);
        return;
      case 6:
        NavigateFragment gpsFragment = this.fragment;
        androidx.navigation.NavController gpsNavController = NavHostFragment.findNavController(gpsFragment);
        MainNavDirections.ActionGlobalDeviceLocationFragment toGpsSection = MainNavDirections.actionGlobalDeviceLocationFragment();
        toGpsSection.arguments.put("section", "SECTION_LOCATION");
        gpsNavController.navigate(toGpsSection);
        return;
      case 7:
        NavigateFragment subscriptionFragment = this.fragment;
        // The subscription is identified by its name string, SPORT.
        NavHostFragment.findNavController(subscriptionFragment).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT"));
        return;
      // Every kind above 7, and any negative kind, lands here and opens the system battery saver
      // settings.
      default:
        NavigateFragment batteryFragment = this.fragment;
        batteryFragment.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
        return;
    }
  }

  /**
   * The kind is final, so each listener performs one fixed action for as long as it exists.
   */
  public NavigateClickListener(NavigateFragment navigateFragment, int kind) {
    this.kind = kind;
    this.fragment = navigateFragment;
  }
}
