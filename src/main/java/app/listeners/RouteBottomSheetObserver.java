/*
 * Observes LiveData for the route planning bottom sheet and updates its views, with the
 * constructor's kind choosing which value type onChanged expects. Kind 0 takes a RouteStatus and
 * updates the status texts and progress bar. Kind 1 takes a Route and fills the whole sheet: it
 * starts location tracking, queries photos, and sets statistics, badges, the chart, the forecast
 * and a Wikipedia request. Kind 2 takes the planned places, kind 3 an ActivityType, kind 4 a
 * start-or-resume flag, kind 5 a Location for the tracker, and any other kind a loading flag. Kind
 * 1 stores sheet.route and sheet.locationHelper, which kinds 2 and 5 read, so kind 5 forwards
 * locations only once a route has arrived.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.wiki.WikipediaService;
import com.milevio.garlera.ui.RouteBottomSheet;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import app.maps.ExtendedLocation;
import app.maps.OsmTags;
import app.maps.PlaceUtils;
import app.maps.RouteStats;
import app.maps.WikiHelper;
import app.routing.RouteStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class RouteBottomSheetObserver implements Observer {
  public final int kind;
  public final RouteBottomSheet bottomSheet;

  @Override
  public final void onChanged(Object obj) {
    // Each branch casts obj to the type its kind expects, so an observer attached to LiveData of a
    // different type throws ClassCastException.
    int kind = this.kind;
    if (kind == 0) {
      RouteBottomSheet sheet = this.bottomSheet;
      RouteStatus routeStatus = (RouteStatus) obj;
      sheet.setErrorState(routeStatus.isError());
      ((TextSwitcher) sheet.sheetBinding.header.titleSwitcher).setText(sheet.getResources().getTextArray(R.array.routing_status)[routeStatus.ordinal()]);
      // A found route keeps its current subtitle, because the kind 1 branch writes the route
      // statistics there.
      if (routeStatus != RouteStatus.ROUTE_FOUND) {
        ((TextSwitcher) sheet.sheetBinding.header.subtitleSwitcher).setText(sheet.getResources().getTextArray(R.array.routing_hints)[routeStatus.ordinal()]);
      }
      if (routeStatus == RouteStatus.ROUTING_IN_PROGRESS) {
        ((LinearProgressIndicator) sheet.sheetBinding.header.progressIndicator).show();
        // Content is hidden while routing runs; the kind 1 branch shows it again through
        // setContentVisible(true) once a route arrives.
        sheet.setContentVisible(false);
      } else {
        ((LinearProgressIndicator) sheet.sheetBinding.header.progressIndicator).hide();
      }
      ((ImageView) sheet.sheetBinding.header.safetyIcon).setVisibility(8);
      ((ImageView) sheet.sheetBinding.header.fordIcon).setVisibility(8);
      ((TextView) sheet.sheetBinding.header.sacScaleText).setText((CharSequence) null);
    } else if (kind != 1) {
      if (kind != 2) {
        if (kind != 3) {
          if (kind != 4) {
            if (kind != 5) {
              RouteBottomSheet sheet = this.bottomSheet;
              int visibility = 0;
              // A null value counts as false, so the indicator is hidden (8, GONE) unless the
              // value is exactly TRUE.
              if (!Boolean.TRUE.equals((Boolean) obj)) {
                visibility = 8;
              }
              sheet.sheetBinding.loadingIndicator.setVisibility(visibility);
              return;
            }
            RouteBottomSheet sheet = this.bottomSheet;
            Location location = (Location) obj;
            // Fixes whose accuracy is worse than 50 metres are dropped, so 35.0 is forwarded and
            // 72.5 is ignored. A location without accuracy reports 0.0 and passes. Nothing is
            // forwarded before kind 1 has stored a route and its tracker.
            if (sheet.route != null && location != null && !(location.getAccuracy() > 50.0)) {
              LocationTracker locationTracker = sheet.locationHelper;
              if (locationTracker != null) {
                locationTracker.submitLocation(new ExtendedLocation(location));
              }
            }
          } else {
            RouteBottomSheet sheet = this.bottomSheet;
            Boolean bool = (Boolean) obj;
            boolean resume = true;
            // A null flag counts as not started, so the chip reads Start rather than Resume.
            if (!Boolean.TRUE.equals(bool)) {
              resume = false;
            }
            sheet.sheetBinding.startChip.setText(resume ? R.string.action_resume : R.string.action_start);
          }
        } else {
          RouteBottomSheet sheet = this.bottomSheet;
          ActivityType activityType = (ActivityType) obj;
          sheet.sheetBinding.activityTypeIcon.setImageResource(activityType.iconRes);
          sheet.sheetBinding.startChip.setChipIconResource(activityType.iconRes);
        }
      } else {
        RouteBottomSheet sheet = this.bottomSheet;
        List<Place> list = (List) obj;
        // The selected saved route id is copied before the list is checked, so the saved-route
        // observer is attached even when the places list is null or empty.
        sheet.savedRouteId = sheet.routeViewModel.selectedId.getValue();
        Long savedRouteId = sheet.savedRouteId;
        if (savedRouteId != null) {
          sheet.savedRouteDao.getRouteById(savedRouteId).observe(sheet.getViewLifecycleOwner(), sheet.savedRouteObserver);
        }
        if (list != null && !list.isEmpty()) {
          sheet.places = list;
          // A set is used so that places sharing a node contribute that node only once.
          HashSet nodes = new HashSet();
          for (Place place : list) {
            place.getDisplayName(sheet.requireContext());
            nodes.add(place.getNode());
          }
          // The map selection moves only while no route is shown. A single place is selected by
          // its node with 11.0 passed along; several places are selected by the set of their
          // nodes.
          if (sheet.route == null) {
            if (list.size() == 1) {
              sheet.mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(list.get(0).getNode(), 11.0d));
            } else {
              sheet.mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(nodes));
            }
          }
          // The list is non-empty here, so this branch means exactly one place. The header then
          // shows planning hints, and the way list and altitude chart are emptied.
          if (list.size() < 2) {
            sheet.setErrorState(false);
            ((TextSwitcher) sheet.sheetBinding.header.titleSwitcher).setText(sheet.getString(R.string.route_planning));
            ((TextSwitcher) sheet.sheetBinding.header.subtitleSwitcher).setText(sheet.getString(R.string.add_more_destinations));
            ((TextView) sheet.sheetBinding.header.sacScaleText).setText((CharSequence) null);
            RouteBottomSheet.WayAdapter wayAdapter = sheet.wayAdapter;
            wayAdapter.ways = Collections.emptyList();
            wayAdapter.notifyDataSetChanged();
            // Clear the altitude chart's data and highlights
            CombinedChart combinedChart = sheet.contentBinding.altitudeChart;
            combinedChart.clear();
            combinedChart.invalidate();
          }
        }
      }
    } else {
      RouteBottomSheet sheet = this.bottomSheet;
      Route route = (Route) obj;
      // The route is stored even when null, so kinds 2 and 5 and the code below see the current
      // value.
      sheet.route = route;
      ((TextView) sheet.contentBinding.noticeText).setVisibility(8);
      if (route != null) {
        // The old tracker is stopped before it is replaced, so one tracker follows the sheet at a
        // time.
        LocationTracker previousTracker = sheet.locationHelper;
        if (previousTracker != null) {
          previousTracker.stopTracking();
        }
        LocationTracker locationTracker = new LocationTracker(sheet.requireContext(), route, null);
        sheet.locationHelper = locationTracker;
        // maxGapMs is set to Integer.MAX_VALUE milliseconds, about 24.8 days.
        locationTracker.maxGapMs = 2147483647L;
        // The sheet registers as a listener of the new tracker, which is fed by locations that
        // kind 5 submits.
        locationTracker.listeners.add(sheet);
        // When the behavior reports state 5, updateSheetState is posted to the view's message
        // queue instead of being run directly.
        if (sheet.sheetBehavior.getState() == 5) {
          sheet.requireView().post(sheet::updateSheetState);
        } else {
          sheet.updateSheetState();
        }
        // Photos are queried only when a Firebase user is signed in; otherwise the photo list is
        // hidden.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
          ((RecyclerView) sheet.contentBinding.photosList).setVisibility(8);
        } else {
          ArrayList photos = new ArrayList();
          // The way ids are copied, so clearing each batch consumes this copy and leaves the
          // route's own list untouched.
          ArrayList wayIds = new ArrayList(route.getWaysIds());
          // Query photos in batches of at most ten way ids
          while (!wayIds.isEmpty()) {
            List batch;
            // For example, 23 ids give batches of 10, 10 and 3. Clearing a subList view removes
            // those ids from wayIds, and clearing the final batch, which is wayIds itself, ends
            // the loop.
            if (wayIds.size() > 10) {
              batch = wayIds.subList(0, 10);
            } else {
              batch = wayIds;
            }
            com.google.firebase.firestore.Query photosQuery = sheet.firestore.collectionGroup("photos");
            com.google.firebase.firestore.FieldPath waysField = com.google.firebase.firestore.FieldPath.of("ways");
            // Each batch matches public photos whose ways array shares any id with the batch,
            // newest first, capped at 100 per batch. The listeners of all batches share one photos
            // list.
            com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task = photosQuery.whereArrayContainsAny(waysField,
                    batch)
                    .whereEqualTo("accessLevel", LocationAccessType.PUBLIC.level)
                    .orderBy("date", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(100L).get();
            PhotosLoadedListener photosLoadedListener = new PhotosLoadedListener(sheet, photos);
            // Success and failure callbacks run on the main thread, where they can touch views.
            Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, photosLoadedListener);
            task.addOnFailureListener(executor, new RouteSaveFailureListener(sheet, photos));
            batch.clear();
          }
        }
        RouteBottomSheet.WayAdapter wayAdapter = sheet.wayAdapter;
        wayAdapter.ways = route.getWays();
        wayAdapter.notifyDataSetChanged();
        sheet.sheetBinding.routeName.setText(route.getName());
        sheet.sheetBinding.routeName.setSelected(true);
        // The builder gathers the subtitle text: route stats first, then calories when they can be
        // computed.
        StringBuilder sb = new StringBuilder();
        sheet.setErrorState(false);
        ((TextSwitcher) sheet.sheetBinding.header.titleSwitcher).setText(RouteStats.routeSummary(route));
        ((ImageView) sheet.sheetBinding.header.safetyIcon).setVisibility(route.hasSafetySections() ? 0 : 8);
        ((ImageView) sheet.sheetBinding.header.fordIcon).setVisibility(route.hasFord() ? 0 : 8);
        ((TextView) sheet.sheetBinding.header.sacScaleText).setText(RouteStats.createSacScaleSpan(sheet.requireContext(), route.getMaxSacScale()));
        // Remarks are fetched here with a null second argument; the switch check below passes the
        // planned departure instead.
        Collection<Remark> remarks = sheet.profileViewModel.getRemarksForRoute(route, null);
        sb.append(RouteStats.buildRouteStats(route, Collections.emptyList()));
        List<OsmTags.AccessRule> accessRestrictions = route.getAccessRestrictions();
        if (accessRestrictions.isEmpty()) {
          sheet.sheetBinding.accessRestrictionsBadge.setVisibility(8);
        } else {
          sheet.sheetBinding.accessRestrictionsBadge.setVisibility(0);
          sheet.sheetBinding.accessRestrictionsBadge.setText(String.valueOf(accessRestrictions.size()));
        }
        if (remarks.isEmpty()) {
          sheet.sheetBinding.remarksBadge.setVisibility(8);
        } else {
          RouteRemarksClickListener remarksClickListener = new RouteRemarksClickListener(sheet, remarks);
          sheet.sheetBinding.remarksBadge.setVisibility(0);
          sheet.sheetBinding.remarksBadge.setText(String.valueOf(remarks.size()));
          sheet.sheetBinding.remarksBadge.setOnClickListener(remarksClickListener);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sheet.requireContext());
        ActivityType2 healthPackage = ActivityType2.HEALTH;
        // Calories are added only when a weight preference exists and HEALTH is subscribed;
        // otherwise the calories text is cleared.
        if (!preferences.contains("USER_WEIGHT") || !sheet.profileViewModel.hasSubscription(healthPackage)) {
          ((TextView) sheet.sheetBinding.header.caloriesText).setText((CharSequence) null);
        } else {
          try {
            // Weights are stored as strings, so a non-numeric value throws NumberFormatException,
            // which is logged and leaves calories out of the subtitle. A missing backpack weight
            // counts as 0.
            double weight = Double.parseDouble(preferences.getString("USER_WEIGHT", "0"));
            sb.append(String.format(Locale.getDefault(), "  %d kcal", Integer.valueOf(route.getCalories(weight, Double.parseDouble(preferences.getString("USER_BACKPACK_WEIGHT", "0"))))));
          } catch (Exception e) {
            timber.log.Timber.e(e);
          }
        }
        if (sheet.profileViewModel.hasSubscription(healthPackage)) {
          TextView textView = (TextView) sheet.contentBinding.hydrationTip;
          Object[] args = new Object[1];
          // The duration is divided by 3600 as seconds per hour. A 9000-second route is 2.5 hours,
          // which gives low 1000 and high 2000, printed after dividing by 1000 as "1.0 - 2.0".
          double hours = route.getDuration() / 3600.0d;
          double low = hours * 400.0d;
          double high = 800.0d * hours;
          args[0] = String.format(Locale.getDefault(), "%.1f - %.1f", Double.valueOf(low / 1000.0d), Double.valueOf(high / 1000.0d));
          textView.setText(sheet.getString(R.string.route_planning_hydration_tip, args));
          ((TextView) sheet.contentBinding.hydrationTip).setVisibility(0);
        } else {
          ((TextView) sheet.contentBinding.hydrationTip).setVisibility(8);
        }
        if (sheet.profileViewModel.hasSubscription(ActivityType2.EXPLORER)) {
          RouteStats.SurfaceStats surfaceBreakdown = RouteStats.surfaceBreakdown(route);
          if (!surfaceBreakdown.surfaces.isEmpty()) {
            // Only the first surface entry is shown: its percentage truncated to an int, its label
            // and its distance, with the text and icon tinted in the surface color.
            RouteStats.SurfaceEntry surfaceEntry = surfaceBreakdown.surfaces.get(0);
            ((TextView) sheet.contentBinding.surfaceText).setText(String.format(Locale.getDefault(), "%d%% \u2022 %s \u2022 %s", Integer.valueOf((int) surfaceEntry.percent), sheet.getString(surfaceEntry.surface.labelRes), DisplayFormat.formatDistance(app.units.DistanceUnits.current(), surfaceEntry.distance)));
            int color = androidx.core.content.ContextCompat.getColor(sheet.requireContext(), surfaceEntry.surface.colorRes);
            ((TextView) sheet.contentBinding.surfaceText).setTextColor(color);
            TextView surfaceText = (TextView) sheet.contentBinding.surfaceText;
            ColorStateList tint = ColorStateList.valueOf(color);
            surfaceText.setCompoundDrawableTintList(tint);
          }
        }
        ((TextSwitcher) sheet.sheetBinding.header.subtitleSwitcher).setText(sb);
        sheet.updateTimes();
        ((SwitchMaterial) sheet.contentBinding.avoidInaccessibleSwitch).setOnCheckedChangeListener(null);
        Route currentRoute = sheet.route;
        int switchVisibility;
        // The avoid-inaccessible switch shows when a remark at the planned departure marks the
        // route inaccessible, when the route has access restrictions, or when the routing options
        // already contain avoid_inaccessible.
        if (currentRoute != null) {
          switchVisibility = 8;
          for (Remark remark : sheet.profileViewModel.getRemarksForRoute(currentRoute, currentRoute.getPlannedDeparture())) {
            if (remark.inaccessible) {
              switchVisibility = 0;
            }
          }
          if (!sheet.route.getAccessRestrictions().isEmpty()) {
            switchVisibility = 0;
          }
        } else {
          switchVisibility = 8;
        }
        Bundle options = sheet.routeViewModel.state.getValue();
        if (options != null && options.containsKey("avoid_inaccessible")) {
          ((SwitchMaterial) sheet.contentBinding.avoidInaccessibleSwitch).setChecked(options.getBoolean("avoid_inaccessible", false));
          switchVisibility = 0;
        }
        ((SwitchMaterial) sheet.contentBinding.avoidInaccessibleSwitch).setOnCheckedChangeListener(new RouteBottomSheetCheckListener(sheet, 1));
        ((SwitchMaterial) sheet.contentBinding.avoidInaccessibleSwitch).setVisibility(switchVisibility);
        sheet.drawAltitudeChart(route);
        sheet.updateForecast(route);
        MapViewModel mapViewModel = sheet.mapViewModel;
        mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(route.getMergedNodes()));
        sheet.setContentVisible(true);
        if (!route.hasTag("wikipedia")) {
          sheet.sheetBinding.wikipediaButton.setVisibility(8);
          return;
        }
        sheet.sheetBinding.wikipediaButton.setVisibility(0);
        // Cancel all pending requests of the shared HTTP client
        okhttp3.Dispatcher dispatcher = sheet.wikiService.dispatcher();
        // Calls still pending on the shared client are cancelled, so a request made for an earlier
        // route does not go on to deliver its page extract.
        synchronized (dispatcher) {
          dispatcher.cancelAll();
        }
        // The route's localized wikipedia tag is parsed into a title. The title's wiki URL becomes
        // the Retrofit base URL, and the extract request reuses the sheet's client and reports to
        // wikiCallback.
        WikiHelper.WikiTitle wikiTitle = WikiHelper.parse(PlaceUtils.getLocalizedValue("wikipedia", sheet.route.getTags()));
        String baseUrl = WikiHelper.buildUrl(wikiTitle);
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(sheet.wikiService);
        retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.build().create(WikipediaService.class).getPageExtract(wikiTitle.title).enqueue(sheet.wikiCallback);

        return;
      } else {
        // A null route hides the content and clears the name; the Wikipedia button is hidden here
        // as well as when a route has no wikipedia tag.
        sheet.setContentVisible(false);
        sheet.sheetBinding.routeName.setText("");
      }
      sheet.sheetBinding.wikipediaButton.setVisibility(8);
    }
  }

  public RouteBottomSheetObserver(RouteBottomSheet routeBottomSheet, int kind) {
    this.kind = kind;
    this.bottomSheet = routeBottomSheet;
  }
}
