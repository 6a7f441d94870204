/*
 * Runs one of fifteen small UI or data actions, with kind values 0 to 14. Each constructor stores
 * a target, a payload and a fixed kind number, and run() switches on that kind and casts target
 * and payload back to the types that constructor accepted. The pairing between constructor and
 * kind is the invariant that keeps those casts valid. Two kinds hand work onward: kind 4 posts
 * showWayDetails to the fragment's view, and kind 12 posts a FeatureUpdateRunnable to the supplied
 * Handler. The rest act on fragments, adapters, a DAO or a TaskCompletionSource directly.
 */
package app.maps;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.ui.NavigateFragment;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.RouteNodesFragment;
import com.milevio.garlera.ui.SavedPlacesLoader;
import com.milevio.garlera.ui.SavedRoutesLoader;
import com.milevio.garlera.ui.abuse.AbuseListFragment;
import com.milevio.garlera.ui.gallery.MapboxFragment;
import com.milevio.garlera.ui.place.SearchPlacesFragment;

import app.gallery.callbacks.FeatureUpdateRunnable;
import app.listeners.PlaceWaysLoader;
import app.listeners.RouteNodesLoadTask;
import app.beldalin.update.RegionUpdater;
import charts.CompletedWayBuilder;
import charts.PlaceListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Runs one of several small tasks, selected by kind, on a target with a payload
public final class RunnableTask implements Runnable {

    /**
     * Held as Object so one class can carry every kind. run() casts it according to kind.
     */
    public final Object target;
    public final Object payload;
    /**
     * Set only by the constructors, so each instance always runs the branch that matches its
     * argument types.
     */
    public final int kind;

    public RunnableTask(final ActivityShareRenderer.SnapshotCallback callback, final List regions) {
      target = callback;
      payload = regions;
      kind = 0;
    }

    public RunnableTask(final Way way, final NavController navController) {
      target = way;
      payload = navController;
      kind = 13;
    }

    public RunnableTask(final NavigateFragment.LoadWayTask task, final LocationTracker tracker) {
      target = task;
      payload = tracker;
      kind = 4;
    }

    public RunnableTask(final AbuseListFragment.EmptyStateUpdater updater, final List items) {
      target = updater;
      payload = items;
      kind = 9;
    }

    public RunnableTask(final MapboxFragment fragment, final Handler handler) {
      target = fragment;
      payload = handler;
      kind = 12;
    }

    public RunnableTask(final SavedPlacesLoader loader, final List places) {
      target = loader;
      payload = places;
      kind = 7;
    }

    public RunnableTask(final SearchPlacesFragment.SearchTask task, final List places) {
      target = task;
      payload = places;
      kind = 14;
    }

    public RunnableTask(final SavedRoutesLoader loader, final List routes) {
      target = loader;
      payload = routes;
      kind = 8;
    }

    /**
     * The two TaskCompletionSource constructors differ only by payload type. Overload resolution
     * picks kind 1 for a forecast result and kind 2 for a failure.
     */
    public RunnableTask(final TaskCompletionSource source, final WeatherLoader.Forecast forecast) {
      target = source;
      payload = forecast;
      kind = 1;
    }

    public RunnableTask(final TaskCompletionSource source, final Exception exception) {
      target = source;
      payload = exception;
      kind = 2;
    }

    public RunnableTask(final RegionUpdater updater, final Collection ways) {
      target = updater;
      payload = ways;
      kind = 3;
    }

    public RunnableTask(final RouteNodesLoadTask task, final List nodes) {
      target = task;
      payload = nodes;
      kind = 6;
    }

    public RunnableTask(final PlaceWaysLoader loader, final Set wayIds) {
      target = loader;
      payload = wayIds;
      kind = 5;
    }

    public RunnableTask(final CompletedWayBuilder builder, final List ways) {
      target = builder;
      payload = ways;
      kind = 10;
    }

    public RunnableTask(final PlaceListFragment fragment, final List places) {
      target = fragment;
      payload = places;
      kind = 11;
    }

    @Override public void run() {
      switch (kind) {
        // Reports the regions list to the callback's onError with a fixed message.
        case 0: {
          ((ActivityShareRenderer.SnapshotCallback) target)
                  .onError(((List) payload), "No activities in region");
          break;
        }
        case 1: {
          ((TaskCompletionSource) target)
                  .setResult(((WeatherLoader.Forecast) payload));
          break;
        }
        case 2: {
          ((TaskCompletionSource) target).setException(((Exception) payload));
          break;
        }
        // Writes the ways through the updater's dao field.
        case 3: {
          ((RegionUpdater) target).dao
                  .insertProcessedWays(((Collection) payload));
          break;
        }
        case 4: {
          final NavigateFragment.LoadWayTask task = (NavigateFragment.LoadWayTask) target;
          // Reads the way again by the current way's id instead of reusing currentWay. If no way
          // comes back, nothing is shown. requireContext and requireView throw if the fragment is
          // no longer attached.
          final Way way = BeldaLin.getInstance(task.fragment.requireContext())
                  .getWay(task.fragment.currentWay.id);
          if (way != null) {
            // View.post runs the navigation on the thread that owns the view.
            task.fragment.requireView().post(() -> showWayDetails(
                    task, ((LocationTracker) payload), way));
          }
          break;
        }
        case 5: {
          final PlaceWaysLoader loader = (PlaceWaysLoader) target;
          final Set<Long> wayIds = (Set<Long>) payload;
          // The destination is keyed by the sheet's map region key. Way ids are added only when
          // the set is non-empty, so an empty set leaves out the "wayIds" argument entirely.
          final MainNavDirections.ActionGlobalRemarkEditFragment directions =
                  MainNavDirections.actionGlobalRemarkEditFragment(loader.sheet.mapRegion.key);
          if (!wayIds.isEmpty()) {
            // The set of boxed Long values is copied into a primitive long[] in iteration order,
            // because that is the array type stored under "wayIds".
            final long[] ids = new long[wayIds.size()];
            final Iterator<Long> iterator = wayIds.iterator();
            int i = 0;
            while (iterator.hasNext()) {
              ids[i] = iterator.next();
              i++;
            }
            directions.arguments.put("wayIds", ids);
          }
          // The place id is always sent, as a one-element string array.
          final String[] placeIds = {loader.sheet.place.getPlaceId().toString()};
          directions.arguments.put("placeIds", placeIds);
          final PlaceBottomSheet sheet = loader.sheet;
          NavHostFragment.findNavController(sheet).navigate(directions);
          // The ways button is enabled again after navigate has been called.
          loader.sheet.binding.showWaysButton.setEnabled(true);
          break;
        }
        case 6: {
          ((RouteNodesLoadTask) target).fragment.recentPlaces =
                  ((List) payload);
          RouteNodesFragment.submitRouteList(((RouteNodesLoadTask) target).fragment);
          break;
        }
        case 7: {
          ((SavedPlacesLoader) target).fragment.placesAdapter.fragment.placesDiffer
                  .submitList((List) payload, null);
          break;
        }
        case 8: {
          ((SavedRoutesLoader) target).fragment.routesAdapter.fragment.routesDiffer
                  .submitList((List) payload, null);
          break;
        }
        case 9: {
          ((TextView) ((AbuseListFragment.EmptyStateUpdater) target).fragment.binding.emptyText)
                  .setVisibility(((List) payload).isEmpty() ? View.VISIBLE : View.GONE);
          break;
        }
        case 10: {
          ((CompletedWayBuilder) target).owner.adapter.notifyDataSetChanged();
          ((TextView) ((CompletedWayBuilder) target).owner.binding.emptyText)
                  .setVisibility(((List) payload).isEmpty() ? View.VISIBLE : View.GONE);
          break;
        }
        case 11: {
          ((PlaceListFragment) target).adapter
                  .places.clear();
          ((PlaceListFragment) target).adapter
                  .places.addAll((List) payload);
          ((PlaceListFragment) target).adapter.notifyDataSetChanged();
          TextView emptyView = ((TextView) ((PlaceListFragment) target).adapter.fragment.binding.emptyText);
          emptyView.setVisibility(((List) payload).isEmpty() ? View.VISIBLE : View.GONE);
          break;
        }
        case 12: {
          final int WAY_LAYER_INDEX = 0;
          final Context ctx = ((MapboxFragment) target).getContext();
          // Without a context, meaning the fragment is not attached, nothing is built or posted.
          if (ctx != null) {
            final List<Feature> features = new ArrayList<>();
            final GeoJsonParser builder = new GeoJsonParser(ctx);
            // The collection holds one feature when the fragment has a way and none otherwise.
            // Even an empty collection is still posted for layer 0.
            if (((MapboxFragment) target).way != null) {
              // When there is no route, the activity type passed to buildProperties is null.
              final JsonObject wayProperties = builder.buildProperties(((MapboxFragment) target).way, ((MapboxFragment) target).route,
                      ((MapboxFragment) target).route != null ? ((MapboxFragment) target).route.getActivityType() : null);
              final Feature wayFeature = Feature.fromGeometry(GeoJsonParser.buildGeometry(((MapboxFragment) target).way, false), wayProperties);
              features.add(wayFeature);
            }
            final FeatureCollection featureCollection =
                    FeatureCollection.fromFeatures(features);
            ((Handler) payload)
                    .post(new FeatureUpdateRunnable(((MapboxFragment) target), featureCollection, WAY_LAYER_INDEX));
          }
          break;
        }
        case 13: {
          final MainNavDirections.ActionGlobalWayDetailsFragment directions = MainNavDirections.actionGlobalWayDetailsFragment();
          // The Way object itself is passed under the "way" argument before navigating with the
          // supplied controller.
          directions.arguments.put("way", ((Way) target));
          ((NavController) payload).navigate(directions);
          break;
        }
        default: {
          // Kind 14 is the only value left over from the constructors, so the default branch
          // treats the target as a SearchTask.
          final SearchPlacesFragment.PlaceAdapter adapter =
                  ((SearchPlacesFragment.SearchTask) target).fragment.adapter;
          adapter
                  .submitList(((List) payload));
        }
      }
    }
  
    /**
     * Opens the way details on the main thread, with the route being followed, if any (the body
     * of kind 4's posted task).
     */
    public static void showWayDetails(final NavigateFragment.LoadWayTask task, final LocationTracker tracker, final Way way) {
      // The tracker's current route goes under "route", and the reloaded way is set through
      // setWay.
      final MainNavDirections.ActionGlobalWayDetailsFragment directions = MainNavDirections.actionGlobalWayDetailsFragment();
      directions.arguments.put("route", tracker.getRoute());
      directions.setWay(way);
      NavHostFragment.findNavController(task.fragment).navigate(directions);
    }
  }
