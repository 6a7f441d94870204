/*
 * Lists the user's saved places and saved routes in one RecyclerView, switching between a places
 * adapter and a routes adapter as chips in the ChipGroup are checked. LiveData from the DAOs
 * passes each new list to a loader task on a cached thread pool, along with the fragment and a DAO
 * from BeldaLin. The adapters read rows only from their AsyncListDiffer's current list and, for
 * places, from placesById. The view is built once and kept in binding, so a fragment that comes
 * back reuses it.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import app.listeners.PlaceViewHolder;
import app.listeners.SavedEntitiesObserver;
import app.db.RouteDao;
import app.db.VisitedPlaceDao;
import app.maps.PlaceUtils;
import app.maps.SynchronizableDiffCallback;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;
import androidx.viewbinding.ViewBindings;
import com.milevio.garlera.databinding.FragmentSavedEntitiesBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.gms.tasks.Tasks;

public class SavedEntitiesFragment extends BaseFragment {

  public static final DiffUtil.ItemCallback<SavedPlace> placeCallback = new SynchronizableDiffCallback<>();

  /**
   * Two entries count as one route when their savedRoute objects are equal, and the row is redrawn
   * only when the modified timestamp changes: snapshots of one route stamped 100 and 200 rebind,
   * while two stamped 100 are left as is even if their names differ.
   */
  public static final DiffUtil.ItemCallback<SavedRouteWithWayPoints> routeCallback = new DiffUtil.ItemCallback<SavedRouteWithWayPoints>() {
    @Override
    public boolean areContentsTheSame(@NonNull SavedRouteWithWayPoints oldItem, @NonNull SavedRouteWithWayPoints newItem) {
      return oldItem.savedRoute.modifiedTimestamp == newItem.savedRoute.modifiedTimestamp;
    }

    @Override
    public boolean areItemsTheSame(@NonNull SavedRouteWithWayPoints oldItem, @NonNull SavedRouteWithWayPoints newItem) {
      return oldItem.savedRoute.equals(newItem.savedRoute);
    }
  };

  /**
   * Both adapters must stay declared above the differs: field initializers run in textual order,
   * so moving them below would hand each AsyncListDiffer a null adapter.
   */
  public PlacesAdapter placesAdapter = new PlacesAdapter();
  public RoutesAdapter routesAdapter = new RoutesAdapter();

  /**
   * Looked up by SavedPlace.placeId when a place row is bound; an entry must exist for each saved
   * place shown, because the bound Place is used without a null check.
   */
  public Map<String, Place> placesById = new HashMap<>();
  /**
   * Each differ computes list changes off the main thread and then notifies its adapter;
   * getItemCount and onBindViewHolder read getCurrentList, so the differ is the single source of
   * rows.
   */
  public final AsyncListDiffer<SavedPlace> placesDiffer = new AsyncListDiffer<>(placesAdapter, placeCallback);
  public final AsyncListDiffer<SavedRouteWithWayPoints> routesDiffer = new AsyncListDiffer<>(routesAdapter, routeCallback);

  public RoutePlannerViewModel placesViewModel;
  public MapViewModel sharedModel;

  public VisitedPlaceDao placeDao;
  public RouteDao routeDao;
  /**
   * Runs the loader tasks submitted by the LiveData observers, so their work happens off the main
   * thread.
   */
  public ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Kept so that a later onViewCreated can detach observers from the previous subscription before
   * subscribing again.
   */
  public LiveData<List<SavedPlace>> placesLiveData;

  public FragmentSavedEntitiesBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A fragment returning from the back stack gets onCreateView again; returning the existing
    // root keeps the views, their adapters and the chip listener instead of rebuilding them.
    if (binding != null) {
      return binding.getRoot();
    }

    View root = inflater.inflate(R.layout.fragment_saved_entities, null, false);

    // id always holds the last view looked up, so when a lookup fails the exception below names
    // exactly the first missing view.
    int id = R.id.appbar;
    AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
    if (appbar != null) {
      id = R.id.buttonPlaces;
      Chip buttonPlaces = (Chip) ViewBindings.findChildViewById(root, id);
      if (buttonPlaces != null) {
        id = R.id.buttonPositions;
        Chip buttonPositions = (Chip) ViewBindings.findChildViewById(root, id);
        if (buttonPositions != null) {
          id = R.id.buttonRoutes;
          Chip buttonRoutes = (Chip) ViewBindings.findChildViewById(root, id);
          if (buttonRoutes != null) {
            id = R.id.chipGroupActivityType;
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(root, id);
            if (chipGroup != null) {
              id = R.id.recyclerView;
              RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
              if (recyclerView != null) {
                id = R.id.textViewNoData;
                TextView textViewNoData = (TextView) ViewBindings.findChildViewById(root, id);
                if (textViewNoData != null) {
                  binding = new FragmentSavedEntitiesBinding((CoordinatorLayout) root, appbar, buttonPlaces, buttonPositions, buttonRoutes, chipGroup, recyclerView, textViewNoData);
                }
              }
            }
          }
        }
      }
    }

    if (binding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    requireContext();
    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    ((RecyclerView) binding.recyclerView).setAdapter(placesAdapter);

    ((ChipGroup) binding.chipGroupActivityType).setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
      // Starts as the places adapter to match the adapter set on the RecyclerView above.
      public RecyclerView.Adapter checkedAdapter = placesAdapter;
      @Override
      public void onCheckedChanged(ChipGroup group, int checkedId) {
        // A checked id other than the two handled chips, such as the positions chip, leaves the
        // current adapter in place; swapAdapter with true removes and recycles the rows already
        // shown.
        switch (checkedId) {
          case R.id.buttonPlaces:
            checkedAdapter = placesAdapter;
            break;
          case R.id.buttonRoutes:
            checkedAdapter = routesAdapter;
            break;
        }
        ((RecyclerView) binding.recyclerView).swapAdapter(checkedAdapter, true);
      }
    });

    // Database handles and both view models are fetched here, after binding exists, so
    // onViewCreated can rely on placeDao, routeDao and sharedModel being set.
    AppDatabase db = AppDatabase.getInstance(requireContext());
    db.getVisitedPlaceDao();
    placeDao = db.getPlaceDao();
    routeDao = db.getVisitedPlaceDao();
    // Scoped to the activity, so these view models are shared with other fragments of that
    // activity and outlive this fragment's view.
    placesViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
    sharedModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (placesLiveData != null) {
      placesLiveData.removeObservers(getViewLifecycleOwner());
    }
    // A fresh LiveData is taken from the DAO on each view creation; observers bound to
    // getViewLifecycleOwner stop when this view is destroyed.
    placesLiveData = placeDao.observeSavedPlaces();
    Observer<List<SavedPlace>> placesObserver = new Observer<List<SavedPlace>>() {
      @Override
      public void onChanged(List<SavedPlace> value) {
        // The DAO is fetched inside onChanged, while the view is active, because requireContext
        // throws when the fragment is detached; each emission starts its own loader, so two quick
        // emissions can run at the same time on the cached pool.
        OsmDatabaseDao beldalin = BeldaLin.getInstance(requireContext()).getDao();
        executor.submit(new SavedPlacesLoader(SavedEntitiesFragment.this, value, beldalin));
      }
    };
    placesLiveData.observe(getViewLifecycleOwner(), placesObserver);
    routeDao.getAllRoutes().observe(getViewLifecycleOwner(), savedRoutes -> {
      OsmDatabaseDao beldalin = BeldaLin.getInstance(requireContext()).getDao();
      executor.submit(new SavedRoutesLoader(SavedEntitiesFragment.this, savedRoutes, beldalin));
    });
    sharedModel.region.observe(getViewLifecycleOwner(), SavedEntitiesObserver.INSTANCE);
  }

  public class PlacesAdapter extends RecyclerView.Adapter {

    public final SavedEntitiesFragment fragment = SavedEntitiesFragment.this;

    @Override
    public int getItemCount() {
      return placesDiffer.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
      SavedPlace item = placesDiffer.getCurrentList().get(position);
      Place place = placesById.get(item.placeId);
      SpannableStringBuilder sb = new SpannableStringBuilder();

      viewHolder.iconView.setImageResource(place.getPlaceType().iconRes);
      String text = place.getDisplayName(requireContext());
      viewHolder.primaryText.setText(text);
      String placeTypeLabel = getContext().getString(place.getPlaceType().labelRes);
      String altitude = PlaceUtils.formatAltitude(place);
      String formatted = String.format("%s \u2022 %s", placeTypeLabel, altitude);
      viewHolder.secondaryText.setText(sb
              .append(formatted));
      // Cleared because holders are recycled and the shared search-result layout has a distance
      // field that saved places do not fill.
      viewHolder.distanceText.setText(null);

      // A new click listener on each bind ties the row to its current item, so a recycled holder
      // never acts on the item it showed before.
      viewHolder.itemView.setOnClickListener(new SavedPlaceClickListener(this, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Both adapters inflate the same search-result row and PlaceViewHolder, which lets
      // onBindViewHolder cast the holder without checking the view type.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
      return new PlaceViewHolder(v);
    }
  }

  public class RoutesAdapter extends RecyclerView.Adapter {

    public final SavedEntitiesFragment fragment = SavedEntitiesFragment.this;
    @Override
    public int getItemCount() {
      return routesDiffer.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
      SavedRouteWithWayPoints item = routesDiffer.getCurrentList().get(position);
      viewHolder.primaryText.setText(item.savedRoute.name);
      // The secondary line is the distance and the clock-formatted duration with an h suffix,
      // joined by a bullet.
      String distance = DisplayFormat.formatDistance(1, item.savedRoute.distance).toString();
      String duration = DisplayFormat.formatClock(item.savedRoute.duration);
      viewHolder.secondaryText.setText(String.format("%s \u2022 %s h", distance, duration));
      viewHolder.iconView.setImageResource(item.savedRoute.getActivityType().iconRes);
      viewHolder.distanceText.setText(null);
      viewHolder.itemView.setOnClickListener(new SavedRouteClickListener(this, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
      return new PlaceViewHolder(v);
    }
  }
}
