/*
 * Shows a searchable list of places: the list starts with the device location (when the navigation
 * arguments ask for it) and recently viewed places, and is replaced by database suggestions once
 * the query is at least three characters long. Database work runs on the executor, and each result
 * list is posted back to the main thread and handed to the AsyncListDiffer; after the diff is
 * applied, SearchResultsUpdater toggles the empty view and scrolls to the top. onCreateView must
 * run first, since it sets the binding, nav arguments and request key; onCreateOptionsMenu
 * supplies the search view that the delayed keyboard opener, onPause and onActivityResult use.
 * Tapping a row returns the place and the incoming position as a fragment result under the request
 * key, then navigates up.
 */
package com.milevio.garlera.ui.place;

import app.place.SearchPlacesFragmentArgs;
import com.milevio.garlera.databinding.FragmentSearchPlacesBinding;
import app.db.VisitedPlaceDao;
import timber.log.Timber;
import app.map.MountainRegion;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.maps.PlaceUtils;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.BaseSignedInFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchPlacesFragment extends BaseSignedInFragment implements SearchView.OnQueryTextListener {

    public FragmentSearchPlacesBinding binding;

    public InputMethodManager inputMethodManager;

    public MenuItem searchMenuItem;
    public SearchView searchView;

    public String requestKey;
    public MapViewModel viewModel;
    public SearchPlacesFragmentArgs navArgs;

    public PlaceAdapter adapter = new PlaceAdapter();
    /**
     * Declared after adapter so that field initialization hands the differ an adapter that is
     * already built; the differ, not the adapter, holds the list that getItemCount and
     * onBindViewHolder read.
     */
    public final AsyncListDiffer<Place> differ = new AsyncListDiffer<>(adapter, placeComparator);

    /**
     * The latest query's task; a newer query marks it cancelled so its late result is dropped on
     * the main thread.
     */
    public SearchTask currentSearch;
    /**
     * A cached pool can run the recent-places load and several search tasks at the same time, each
     * on its own thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Posts to the main thread: the keyboard is opened through it once the menu is in place.
     */
    public final Handler mainHandler = createMainHandler();

    /**
     * A handler on the main thread, for results that worker threads hand back to the UI.
     */
    public Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentSearchPlacesBinding.inflate(inflater);

        // Recycler view for search results
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // Setup toolbar via the options menu
        setHasOptionsMenu(true);

        binding.emptyView.setText(R.string.search_places_hint);

        // requestKey and resultPosition are only passed back out, in PlaceClickListener, so the
        // caller can match the result to its request.
        navArgs = SearchPlacesFragmentArgs.fromBundle(getArguments());
        requestKey = navArgs.getRequestKey();
        resultPosition = navArgs.getPosition();

        inputMethodManager = (InputMethodManager)
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        return binding.getRoot();
    }

    /**
     * Matched in onActivityResult to recognize the speech recognizer's reply.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_voice_search) {
            Analytics.logEvent(requireContext(), "voice-search", null, null, null);

            // Users without the EXPLORER subscription are sent to the subscription details screen
            // instead of the recognizer.
            if (!viewModel.hasSubscription(ActivityType2.EXPLORER)) {
                NavHostFragment.findNavController(this).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
            } else {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_place_hint));
                startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
            }
        }
        super.onOptionsItemSelected(item);
        // Returns false for every item, so the selection is always reported as not handled here.
        return false;
    }

    public int resultPosition = -1;

    /**
     * Both checks use Place.equals, so a place whose equality changes is diffed as a removal plus
     * an insertion rather than an in-place update.
     */
    public static final DiffUtil.ItemCallback<Place> placeComparator = new DiffUtil.ItemCallback<Place>() {
        @Override
        public boolean areItemsTheSame(Place oldItem, Place newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Place oldItem, Place newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Returning false leaves submit to the SearchView's own handling; results already follow each
     * text change.
     */
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Set first so any empty result list shows this message, unless the short-query branch
        // below replaces it.
        binding.emptyView.setText(R.string.no_search_results);

        // The length is checked before trimming, so "ab " passes with three characters and then
        // searches for "ab".
        if (query == null || query.length() < 3) {

            // A null or empty query leaves the current list untouched, while one or two characters
            // clear it and show the too-short hint.
            if (!TextUtils.isEmpty(query)) {
                adapter.submitList(Collections.emptyList());
                binding.emptyView.setText(R.string.search_phrase_too_short);
            }

        } else {

            query = query.trim();
            Timber.d("Searching for places: %s", query);

            // The flag is only read when the result is posted, so the superseded task still runs
            // its database query to the end.
            if (currentSearch != null) {
                currentSearch.cancelled = true;
            }

            currentSearch = new SearchTask(query);
            executor.submit(currentSearch);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // searchView is assigned in onCreateOptionsMenu, which has to have run before the fragment
        // pauses.
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        // Read once here; the background task below uses this same value for the device-location
        // row.
        final Location lastLocation = viewModel.location.getValue();

        if (lastLocation != null) {
            MountainRegion.findAt(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        // Retrieve places user has recently seen
        executor.submit(new Runnable() {

            @SuppressWarnings("ConstantConditions")
            public void run() {

                final VisitedPlaceDao dao = AppDatabase.getInstance(requireContext()).getPlaceDao();
                final OsmDatabaseDao placeDao = BeldaLin.getInstance(requireContext()).getDao();

                // Order in the list: the device location first, then viewed places in the order
                // the DAO returns them.
                final List<Place> places = new LinkedList<>();
                final List<ViewedPlace> visitedPlaces;

                // Add device location if enabled
                if (navArgs.getShowDeviceLocation()) {

                    if (lastLocation != null) {
                        final Place place = new Place(new GeoPointNode(lastLocation), PlaceType.COORDINATES);
                        place.setMapRegion(MountainRegion.findAt(
                                lastLocation.getLatitude(), lastLocation.getLongitude()));
                        places.add(place);
                    }
                }

                // Fetch
                visitedPlaces = dao.getViewedPlacesForYear(50);

                for (ViewedPlace visitedPlace : visitedPlaces) {
                    Place place =  placeDao.getPlace(new PlaceId(visitedPlace.placeId));
                    // Viewed entries whose id no longer resolves to a place are skipped instead of
                    // adding null rows.
                    if (place != null) {
                        places.add(place);
                    }
                }

                // submitList must run on the main thread because it touches the differ and, after
                // the diff, the views.
                createMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.submitList(places);
                    }
                });
            }
        });

        // Force open keyboard when opening search view.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Expanding the action view and un-iconifying the SearchView focuses its field;
                // this relies on onCreateOptionsMenu having assigned both fields within the 10 ms
                // delay.
                searchMenuItem.expandActionView();
                searchView.setIconified(false);
            }
        }, 10);

        viewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
            @Override
            public void onChanged(UserReadOnly user) {
                Activity activity = getActivity();
                // A user change rebuilds the options menu, which runs onCreateOptionsMenu and
                // onPrepareOptionsMenu again.
                if (activity != null) activity.invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Takes the first recognizer result; setQuery with submit false changes the text,
            // which fires onQueryTextChange and starts a normal search.
            searchView.setQuery(thingsYouSaid.get(0), false);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_places, menu);

        SearchManager searchManager =(SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Searchable configuration is looked up for the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search field leaves this screen instead of showing a collapsed
                // toolbar; returning false declines the collapse.
                NavHostFragment.findNavController(Objects.requireNonNull(SearchPlacesFragment.this)).navigateUp();
                return false;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_voice_search);
    }

    /**
     * Runs on the executor; the database call happens off the main thread and only the list
     * hand-off is posted back.
     */
    public class SearchTask implements Runnable {
        public final SearchPlacesFragment fragment = SearchPlacesFragment.this;
        public final String query;
        public boolean cancelled = false;
        public SearchTask(String query) {
            this.query = query.trim();
        }
        public void run() {
            final OsmDatabaseDao dao = BeldaLin.getInstance(requireContext()).getDao();
            List<Place> result = dao.suggestPlaces(query, 100);

            // TODO this postpones the cancelled check. In can change result in case the last search
            //      submit task runs first (thread pool), and the quicker (3 chars), shorter query takes
            //      less time than the longer one above.
            //      A lock for the whole method would solve this
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // cancelled is written in onQueryTextChange and read here, both on the main
                    // thread, so no extra synchronization is needed for this check.
                    if (!cancelled) {
                        adapter.submitList(result);
                    }
                }
            });
        }
    }

    /**
     * The fragment field lets SearchResultsUpdater and PlaceClickListener, which live outside the
     * fragment class, reach its binding, request key and navigation.
     */
    public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

        final SearchPlacesFragment fragment = SearchPlacesFragment.this;

        public void submitList(List<Place> placeList) {
            // The updater runs after the differ commits the list, and gets the submitted list so
            // its empty check matches what will be shown.
            differ.submitList(placeList, new SearchResultsUpdater(PlaceAdapter.this, placeList));
        }

        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_route_node, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            final Place place = differ.getCurrentList().get(position);

            holder.titleView.setText(place.getDisplayName(requireContext()));

            final StringBuilder b = new StringBuilder();
            // Subtitle reads "region • altitude • type"; with no map region the first part and its
            // separator are left out, giving "altitude • type".
            if (place.getMapRegion() != null) {
                b.append(getString(GeoJsonParser.getLabel(place.getMapRegion())));
                b.append(" • ");
            }
            b.append(PlaceUtils.formatAltitude(place))
                    .append(" • ").append(getResources().getString(place.getPlaceType().labelRes));
            holder.subtitleView.setText(b);

            holder.iconView.setImageResource(place.getPlaceType().iconRes);
            // INVISIBLE rather than GONE keeps the remove icon's space, so rows line up with
            // layouts where it is shown.
            holder.removeView.setVisibility(View.INVISIBLE);

            // A new listener on each bind captures this row's place, so a recycled view never
            // reports the place it showed before.
            holder.itemView.setOnClickListener(new PlaceClickListener(this, place));
        }

        public class PlaceViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView subtitleView;
            public ImageView removeView;
            public ImageView iconView;

            public PlaceViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.textViewPrimary);
                subtitleView = itemView.findViewById(R.id.textViewSecondary);
                removeView = itemView.findViewById(R.id.imageViewRemove);
                iconView = itemView.findViewById(R.id.imageViewIcon);
            }
        }
    }
}

/**
 * Commit callback for AsyncListDiffer: shows the empty view for an empty list, hides it otherwise,
 * and resets scrolling.
 */
class SearchResultsUpdater implements Runnable {
    final SearchPlacesFragment.PlaceAdapter adapter;
    final List list;
    public void run() {
        if (list.isEmpty()) {
            adapter.fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.fragment.binding.emptyView.setVisibility(View.GONE);
        }

        // New results start at the first row rather than at the previous list's scroll offset.
        adapter.fragment.binding.recyclerView.scrollToPosition(0);
    }

    SearchResultsUpdater(SearchPlacesFragment.PlaceAdapter adapter, List<Place> newList) {
        this.adapter = adapter;
        this.list = newList;
    }
}

/**
 * Returns the tapped place to whoever requested the search, then closes the search screen.
 */
class PlaceClickListener implements View.OnClickListener {
    final SearchPlacesFragment.PlaceAdapter adapter;
    final Place place;

    public void onClick(View view) {

        // TODO use navigateArgs / live data / viewmodel
        Bundle bundle = new Bundle();
        // These two keys are what the listener registered under requestKey reads back;
        // RESULT_POSITION echoes the position from the nav arguments, -1 when none was given.
        bundle.putSerializable("RESULT_PLACE", place);
        bundle.putInt("RESULT_POSITION", adapter.fragment.resultPosition);
        adapter.fragment.getParentFragmentManager()
                .setFragmentResult(adapter.fragment.requestKey, bundle);

        // The result is set before navigating up, so it is already waiting when the previous
        // screen resumes.
        NavHostFragment.findNavController(Objects.requireNonNull(adapter.fragment)).navigateUp();
    }

    PlaceClickListener(SearchPlacesFragment.PlaceAdapter adapter, Place place) {
        this.adapter = adapter; this.place = place;
    }
}
