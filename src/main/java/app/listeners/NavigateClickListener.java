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
import app.billing.SubscriptionPackage;
import app.callbacks.ObserverDispatcher;
import app.map.MapViewModel;

/**
 * Kind selects the action: 0 opens the finish dialog, 1 switches to navigate tracking, 2 opens
 * weather, 3 opens SAC scale info, 4 to 6 open device location, 7 opens SPORT details, and any
 * other kind opens battery saver settings.
 */
public final class NavigateClickListener implements View.OnClickListener {
  public final int kind;
  public final NavigateFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        NavigateFragment navigateFragment = this.fragment;
        NavigateFinishListener navigateFinishListener = new NavigateFinishListener(navigateFragment);
        androidx.lifecycle.t_2 finishResult = NavHostFragment.O0(navigateFragment).g().a().a("com.milevio.garlera.ui.NavigationFinishDialog.RESULT_KEY");
        // The result is reset before observing. A LiveData delivers its current value to a new
        // observer, so a result left from an earlier dialog would fire at once.
        finishResult.l(null);
        finishResult.e(navigateFragment.Q(), new ObserverDispatcher(navigateFinishListener));
        NavHostFragment.O0(navigateFragment).q(new g1.a_2(R.id.action_global_navigationFinishDialog));
        return;
      case 1:
        MapViewModel mapViewModel = this.fragment.navigateViewModel;
        MapViewModel.TrackingState trackingState = MapViewModel.TrackingState.NAVIGATE;
        // The state is only set when it changes, so observers are not notified again for the same
        // state.
        if (mapViewModel.trackingState.d() != trackingState) {
          mapViewModel.trackingState.l(trackingState);
          return;
        }
        return;
      case 2:
        NavigateFragment weatherFragment = this.fragment;
        // Without a known location, the tap does nothing.
        if (weatherFragment.lastLocation != null) {
          // SPORT subscribers get the in-app weather section. Everyone else gets the weather web
          // page in a custom tab.
          if (weatherFragment.entitlements.hasPackage(SubscriptionPackage.SPORT)) {
            g1.i_2 navController = NavHostFragment.O0(weatherFragment);
            MainNavDirections.ActionGlobalDeviceLocationFragment toDeviceLocation = MainNavDirections.toDeviceLocation();
            toDeviceLocation.arguments.put("section", "SECTION_WEATHER");
            navController.q(toDeviceLocation);
            return;
          }
          String url = WeatherLoader.buildUrl(weatherFragment.z0(), new nm.e_2(weatherFragment.lastLocation));
          Intent intent = new Intent("android.intent.action.VIEW");
          // The session extra, even with a null binder, is what marks this intent as a custom tab
          // request.
          if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
          }
          intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
          intent.putExtras(new Bundle());
          intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
          b0.a_2.a_3.b(weatherFragment.z0(), intent.setData(Uri.parse(url)), null);
          return;
        }
        return;
      case 3:
        NavigateFragment sacScaleFragment = this.fragment;
        Intent sacScaleIntent = new Intent(sacScaleFragment.z0(), SacScaleActivity.class);
        BeldaLinWay beldaLinWay = sacScaleFragment.currentWay;
        if (beldaLinWay != null) {
          SacScale sacScale = beldaLinWay.getSacScale();
          // UNKNOWN is not passed, so the activity receives no extra in that case.
          if (sacScale != SacScale.UNKNOWN) {
            sacScaleIntent.putExtra("SAC_SCALE_EXTRA", sacScale);
          }
        }
        sacScaleFragment.M0(sacScaleIntent);
        return;
      case 4:
        NavigateFragment deviceFragment = this.fragment;
        NavHostFragment.O0(deviceFragment).q(MainNavDirections.toDeviceLocation());
        return;
      // Kinds 5 and 6 lead to the same section.
      case 5:
        NavigateFragment locationFragment = this.fragment;
        g1.i_2 locationNavController = NavHostFragment.O0(locationFragment);
        MainNavDirections.ActionGlobalDeviceLocationFragment toLocationSection = MainNavDirections.toDeviceLocation();
        toLocationSection.arguments.put("section", "SECTION_LOCATION");
        locationNavController.q(toLocationSection);
        return;
      case 6:
        NavigateFragment gpsFragment = this.fragment;
        g1.i_2 gpsNavController = NavHostFragment.O0(gpsFragment);
        MainNavDirections.ActionGlobalDeviceLocationFragment toGpsSection = MainNavDirections.toDeviceLocation();
        toGpsSection.arguments.put("section", "SECTION_LOCATION");
        gpsNavController.q(toGpsSection);
        return;
      case 7:
        NavigateFragment subscriptionFragment = this.fragment;
        NavHostFragment.O0(subscriptionFragment).q(MainNavDirections.toSubscriptionDetails("SPORT"));
        return;
      default:
        NavigateFragment batteryFragment = this.fragment;
        batteryFragment.M0(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
        return;
    }
  }

  public NavigateClickListener(NavigateFragment navigateFragment, int kind) {
    this.kind = kind;
    this.fragment = navigateFragment;
  }
}
