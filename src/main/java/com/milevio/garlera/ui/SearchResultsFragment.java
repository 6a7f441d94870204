/*
 * Shows the places that match a search query in a bottom-sheet list and highlights them on a map
 * shared through the activity-scoped MapViewModel. After the view is created, the query is saved
 * as a recent suggestion, and if no places are held yet a lookup runs on a single-thread executor.
 * Its result is posted back to the UI thread, handed to an AsyncListDiffer that feeds the adapter,
 * published to the view model and used to select the places' nodes on the map. Bottom-sheet state
 * changes update the map's bottom padding and re-select the nodes, and hiding the sheet navigates
 * up. The published list is cleared while the fragment is paused and restored on resume.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.Place;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.viewmodel.MapViewModel;
import app.maps.PlaceUtils;
import app.maps.GeoJsonParser;
import org.osmdroid.util.GeoPoint;
import com.milevio.garlera.databinding.FragmentSearchResultsBinding;
import app.listeners.PlaceViewHolder;
import app.listeners.SearchResultsFragmentArgs;
import app.viewmodel.MapViewModel;
import timber.log.Timber;

public class SearchResultsFragment extends BaseSignedInFragment {

    /**
     * Both this field and mapViewModel are fetched from the same activity provider with the same
     * class, so they refer to the same MapViewModel instance.
     */
    public MapViewModel searchViewModel;
    public FragmentSearchResultsBinding binding;
    public BottomSheetBehavior<ConstraintLayout> bottomSheet;
    public ResultsAdapter adapter = new ResultsAdapter();
    /**
     * The adapter reads rows only from differ.getCurrentList(), so the list shows what was last
     * submitted here, not the places field directly; the diff is computed off the main thread.
     */
    public final AsyncListDiffer<Place> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    public MapViewModel mapViewModel;

    public String query;
    /**
     * Starts as an empty list rather than null, so the first onViewCreated triggers a load; the
     * background task then replaces it.
     */
    public List<Place> places = Collections.emptyList();
    /**
     * A single thread runs submitted loads one at a time, in the order they were queued.
     */
    public ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    public Location lastLocation;

    /**
     * Both checks use equals, so a place whose fields changed counts as a different item (removed
     * and inserted) rather than an updated row.
     */
    public static final DiffUtil.ItemCallback<Place> DIFF_CALLBACK = new DiffUtil.ItemCallback<Place>() {
        @Override
        public boolean areItemsTheSame(Place oldItem, Place newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Place oldItem, Place newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing the existing binding keeps the inflated views, the adapter and the bottom-sheet
        // setup, so that setup runs only on the first call.
        if (binding != null) {
            return binding.getRoot();
        }

        final FragmentActivity activity = requireActivity();
        mapViewModel = new ViewModelProvider(activity).get(MapViewModel.class);

        binding = FragmentSearchResultsBinding.inflate(inflater);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        binding.recyclerView.setAdapter(adapter);


        bottomSheet = BottomSheetBehavior.from(binding.bottomSheetLayout);
        bottomSheet.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.route_botom_sheet_peek));
        // With fitToContents off, the sheet has a distinct half-expanded state, which both the
        // state callback and the load result rely on.
        bottomSheet.setFitToContents(false);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Timber.d("onStateChanged: %d", newState);

                // Swiping the sheet fully away leaves the screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    NavHostFragment.findNavController(SearchResultsFragment.this).navigateUp();
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // The padding is the visible sheet height: the peek height when collapsed, or
                    // the ratio times the sheet layout height when half expanded (a ratio of 0.5
                    // on a 1600 px layout gives 800).
                    int sheetTop = 0;

                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheetTop = SearchResultsFragment.this.bottomSheet.getPeekHeight();
                    }

                    if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        sheetTop = (int) (SearchResultsFragment.this.bottomSheet.getHalfExpandedRatio() * binding.bottomSheetLayout.getHeight());
                    }

                    // keep the map's bottom padding in line with the visible part of the sheet
                    MapViewModel _MapViewModel = mapViewModel;
                    Context context = SearchResultsFragment.this.requireContext();
                    MapViewModel.MapPadding state = new MapViewModel.MapPadding(context);
                    state.setBottomPadding(sheetTop);
                    _MapViewModel.mapPadding.setValue(state);

                    // Re-sends the node selection after the padding changes.
                    highlightResultNodes();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // The sheet starts collapsed; the load result later moves it to half expanded.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the shared list while paused stops the map from showing these results under
        // another screen; onResume republishes the fragment's own list, which is still empty until
        // the first load finishes.
        searchViewModel.places.setValue(Collections.emptyList());
    }

    @Override
    public void onResume() {
        super.onResume();
        searchViewModel.places.setValue(places);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity parent = requireActivity();
        searchViewModel = new ViewModelProvider(parent).get(MapViewModel.class);
        // The stored location is read only when a row is bound, to show its distance.
        searchViewModel.location.observe(getViewLifecycleOwner(), new Observer<Location>() {
            @Override
            public void onChanged(Location location) {
                SearchResultsFragment.this.lastLocation = location;
            }
        });


        // The trimmed query is used both for the saved suggestion and for the lookup.
        query = SearchResultsFragmentArgs.fromBundle(getArguments()).getQuery().trim();
        // Mode 1 is DATABASE_MODE_QUERIES, which stores a single line per entry, so the second
        // line is passed as null.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this.requireContext(),
                "com.milevio.garlera.search.SuggestionsProvider",
                1);

        suggestions.saveRecentQuery(query, null);


        // Because a reused fragment still holds its places, returning to it shows the earlier
        // results without querying again.
        if (places == null || places.isEmpty()) {
            binding.progressIndicator.show();
            loadExecutor.execute(loadPlacesTask);
        }
    }

    /**
     * Runs on the executor thread: it skips work when the fragment has no context, stores the
     * lookup result in places, then posts the UI update to the root view's thread.
     */
    public Runnable loadPlacesTask = new Runnable() {
        @Override
        public void run() {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            places = BeldaLin.getInstance(context).getDao().suggestPlaces(query, 50);
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    // The posted block checks the context and the result again, because the
                    // fragment may have detached while the lookup ran.
                    final List<Place> currentList = places;
                    if (getContext() == null || currentList == null) {
                        return;
                    }

                    // Half-expanding triggers onStateChanged, which sets the map padding and
                    // highlights the nodes as well.
                    bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

                    binding.resultsCount.setText(getString(R.string.search_results_count, currentList.size()));
                    binding.progressIndicator.hide();

                    differ.submitList(currentList, null);
                    // Publishing to the view model here, as well as in onResume, shows the results
                    // on the map as soon as they arrive.
                    searchViewModel.places.setValue(currentList);
                    highlightResultNodes();
                }
            });
        }
    };

    /**
     * Collects each place's node into a set, so duplicate nodes collapse into one, and posts a
     * single SelectNodeEvent; with no places it returns without posting, which leaves any earlier
     * selection as it was.
     */
    public final void highlightResultNodes() {
        if (places == null || places.isEmpty()) {
            return;
        }
        HashSet selectedNodes = new HashSet<>();
        for (Place p : places) {
            selectedNodes.add(p.getNode());
        }
        mapViewModel.postEvent(new MapViewModel.SelectNodeEvent(selectedNodes));
    }

    /**
     * Binds rows from the differ's current list into PlaceViewHolder rows.
     */
    public class ResultsAdapter extends RecyclerView.Adapter {

        public final SearchResultsFragment fragment = SearchResultsFragment.this;

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
            return new PlaceViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
            Place place = differ.getCurrentList().get(position);

            final String altitude = PlaceUtils.formatAltitude(place);
            // The secondary line shows the place type label followed by the region name when the
            // place has a map region, or the formatted altitude otherwise.
            final String country = place.getMapRegion() != null ? getString(GeoJsonParser.getRegionNameRes(place.getMapRegion())) : altitude;

            viewHolder.primaryText.setText(place.getDisplayName(requireContext()));
            viewHolder.secondaryText.setText(String.format("%s • %s", getContext().getString(place.getPlaceType().labelRes), country));
            viewHolder.iconView.setImageResource(place.getPlaceType().iconRes);

            // The distance runs from the last observed location to the place's node; without a fix
            // the distance text is cleared, so a recycled row keeps no stale value.
            if (lastLocation != null) {
                viewHolder.distanceText.setText(DisplayFormat.formatDistance(1,
                        place.getNode().distanceToAsDouble(new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude()))));
            } else {
                viewHolder.distanceText.setText(null);
            }

            // A new click listener is attached on every bind, carrying this adapter and the place
            // for that position.
            viewHolder.itemView.setOnClickListener(new SearchPlaceClickListener(this, place));
        }
    }
}
