/*
 * Shows and edits a planned route as a list of places stored in the activity-scoped
 * RoutePlannerViewModel, next to a second list of shortcuts: a search entry, the start of a
 * running recording, recently viewed places and saved routes. Drag, swipe, bottom-bar menu actions
 * and results from the search screen all write a new place list back through setPlaces or
 * addPlaceAt; nothing here edits the displayed rows directly. NodeAdapter and SearchAdapter read
 * their rows only from nodeDiffer and entryDiffer, so every visible change goes through submitList
 * on those differs. onCreateView must build the binding and decorations before onViewCreated
 * registers the LiveData observers, the result listener and the optional automatic opening of
 * search.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.firestore.sync.SyncViewedPlaces;

import androidx.viewbinding.ViewBindings;
import com.milevio.garlera.databinding.IncludeActivityTypeChipsBinding;
import com.milevio.garlera.databinding.FragmentRouteNodesBinding;
import app.db.RouteDao;
import app.db.VisitedPlaceDao;
import org.osmdroid.util.GeoPoint;
import androidx.recyclerview.widget.DiffUtil;
import timber.log.Timber;
import app.map.MountainRegion;
import androidx.core.content.ContextCompat;
import app.listeners.PlaceViewHolder;
import app.listeners.RouteNodesClickListener;
import app.listeners.RouteNodesFragmentArgs;
import app.listeners.RouteNodesLoadTask;
import app.listeners.RouteNodesObserver;
import app.listeners.SectionHeaderDecoration;
import androidx.recyclerview.widget.AsyncListDiffer;
import com.milevio.garlera.databinding.LayoutRouteSummaryBinding;
import app.maps.Analytics;
import app.maps.ColorUtils;
import app.maps.PlaceUtils;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RouteNodesFragment extends BaseSignedInFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Items count as the same row only when fully equal, so a PLACE row whose place changes is
     * handled as a removal plus an insertion. Contents are never the same when either item is ADD,
     * so matching ADD rows are always rebound; their hint depends on position and route size,
     * which equality does not capture.
     */
    public static final DiffUtil.ItemCallback<NodeItem> nodeDiffCallback = new DiffUtil.ItemCallback<NodeItem>() {
        @Override
        public boolean areContentsTheSame(@NonNull NodeItem oldItem, @NonNull NodeItem newItem) {
            return !NodeItem.NodeItemType.ADD.equals(oldItem.type) && !NodeItem.NodeItemType.ADD.equals(newItem.type) && oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull NodeItem oldItem, @NonNull NodeItem newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Both checks use full equality, so an edited entry is replaced as a removed and inserted row,
     * never updated in place.
     */
    public static final DiffUtil.ItemCallback<ListEntry> routeDiffCallback = new DiffUtil.ItemCallback<ListEntry>() {

        @Override
        public boolean areContentsTheSame(@NonNull ListEntry oldItem, @NonNull ListEntry newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull ListEntry oldItem, @NonNull ListEntry newItem) {
            return oldItem.equals(newItem);
        }
    };

    public FragmentRouteNodesBinding binding;
    public RoutePlannerViewModel routePlanViewModel;
    public MapViewModel locationViewModel;

    public VisitedPlaceDao placeDao;
    public RouteDao routeDao;

    public ChipGroup activityTypeChips;

    /**
     * Declared before nodeDiffer, because that differ's initializer receives this adapter and
     * would otherwise get null.
     */
    public NodeAdapter nodeAdapter = new NodeAdapter();
    public SearchAdapter searchAdapter = new SearchAdapter();

    /**
     * Besides feeding submitRouteList, its size decides which positions headerCallback treats as
     * section headers.
     */
    public List<Place> recentPlaces = new ArrayList<>();
    public List<SavedRouteWithWayPoints> savedRoutes = new ArrayList<>();
    public StickyHeaderDecoration sectionHeaderDecoration;
    /**
     * Null until the nav argument has been read once; it is set to FALSE after the first automatic
     * opening, so a recreated view does not open search again.
     */
    public Boolean openSearch;
    public final AsyncListDiffer<NodeItem> nodeDiffer = new AsyncListDiffer<>(nodeAdapter, nodeDiffCallback);
    public final AsyncListDiffer<ListEntry> entryDiffer = new AsyncListDiffer<>(searchAdapter, routeDiffCallback);
    public SectionHeaderDecoration itemSpacingDecoration;
    /**
     * Touch callbacks compare adapter positions with this list's size; any position at or beyond
     * it is not treated as a place.
     */
    public List<Place> routeNodes = new ArrayList<>();

    public Route route;
    /**
     * Runs RouteNodesLoadTask for each emission of viewed places, off the main thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    // Drag up/down (3), swipe right (8)
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(3, 8) {

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Drops are accepted only onto PLACE rows, so a dragged place cannot land on an ADD
            // row.
            int endIndex = target.getAdapterPosition();

            NodeItem nodeItem = nodeDiffer.getCurrentList().get(endIndex);
            if (nodeItem.type != NodeItem.NodeItemType.PLACE) {
                return false;
            }

            return true;
        }

        // Moves one place inside the view model's list. With places [A, B, C], dragging position 0
        // to 2 removes A, giving [B, C], then inserts it at 2, giving [B, C, A]. Returning true
        // accepts the gesture, while the row order itself changes only once the view model
        // publishes the new list.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // A target at or past the end of routeNodes is not a place, so the move is refused.
            if (toPosition >= routeNodes.size()) {
                return false;
            }
            List<Place> places = routePlanViewModel.getPlaces();
            Place place = routeNodes.get(fromPosition);

            places.remove(fromPosition);
            places.add(toPosition, place);
            routePlanViewModel.setPlaces(places, null);

            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Removes the swiped place from the route. Positions beyond routeNodes are ignored,
            // although getSwipeDirs already disables swiping for non-place rows.
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition >= routeNodes.size()) {
                return;
            }
            List<Place> places = routePlanViewModel.getPlaces();
            places.remove(adapterPosition);
            routePlanViewModel.setPlaces(places, null);
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int pos = viewHolder.getAdapterPosition();
            NodeItem nodeItem = nodeDiffer.getCurrentList().get(pos);
            if (nodeItem.type == NodeItem.NodeItemType.PLACE) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
            return 0;
        }

        @Override
        public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int pos = viewHolder.getAdapterPosition();
            NodeItem nodeItem = nodeDiffer.getCurrentList().get(pos);
            if (nodeItem.type == NodeItem.NodeItemType.PLACE) {
                return super.getDragDirs(recyclerView, viewHolder);
            }
            return 0;
        }
    });
    /**
     * Positions 0 and 1 are headers, as is the position one past the recent places. With three
     * recent places, the headers sit at 0, 1 and 4, and the titles are search at 0, recent places
     * at 1 and saved routes at 4, because 4 - 1 >= 3.
     */
    public StickyHeaderDecoration.HeaderCallbacks headerCallback = new StickyHeaderDecoration.HeaderCallbacks() {
        @Override
        public boolean isHeaderPosition(int adapterPosition) {
            if (adapterPosition == 0 || adapterPosition == 1) {
                return true;
            }
            return adapterPosition - 1 == recentPlaces.size();
        }

        @Override
        public CharSequence getHeaderTitle(int adapterPosition) {
            if (adapterPosition == 0) {
                return getString(R.string.action_search);
            } else if (adapterPosition - 1 >= recentPlaces.size()) {
                return getString(R.string.navigate_to_saved_route);
            }
            return getString(R.string.navigate_to_recent_places);
        }
    };
    /**
     * Maps the checked chip to an activity type and stores it in the view model. Any other id,
     * such as the one reported when no chip is checked, leaves the HIKE default.
     */
    public ChipGroup.OnCheckedChangeListener activityTypeListener = new ChipGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
            ActivityType activityType = ActivityType.HIKE;
            switch (checkedId) {
                case R.id.buttonHike:
                    activityType = ActivityType.HIKE;
                    break;
                case R.id.buttonBicycle:
                    activityType = ActivityType.BICYCLE;
                    break;
                case R.id.buttonSkitour:
                    activityType = ActivityType.SKITOUR;
                    break;
            }
            routePlanViewModel.activityType.setValue(activityType);
        }
    };

    /**
     * Rebuilds the whole shortcut list in a fixed order: the search entry, the activity start,
     * then recent places, then saved routes. It runs after each change to saved routes and
     * replaces the previous list through the differ.
     */
    public static void submitRouteList(RouteNodesFragment routeNodesFragment) {
        List<ListEntry> entries = new ArrayList<>();
        entries.add(new ListEntry(ListEntry.ListEntryType.SEARCH));
        List<HistoricalLocation> locations = ActivityRecordingService.historicalLocations.getValue();
        // The activity start is offered only while a recording is running and has at least one
        // location; the first recorded point becomes a place of type ACTIVITY_START.
        if (Boolean.TRUE.equals(ActivityRecordingService.isRecording.getValue()) && !locations.isEmpty()) {
            GeoPoint geoPoint = locations.get(0);
            Place startPlace = new Place(routeNodesFragment.getString(R.string.label_activity_start), geoPoint.getLatitude(), geoPoint.getLongitude(), PlaceType.ACTIVITY_START);
            entries.add(new ListEntry(startPlace));
        }
        for (Place recentPlace : routeNodesFragment.recentPlaces) {
            entries.add(new ListEntry(recentPlace));
        }
        for (SavedRouteWithWayPoints savedRoute : routeNodesFragment.savedRoutes) {
            entries.add(new ListEntry(savedRoute));
        }
        routeNodesFragment.entryDiffer.submitList(entries, null);
    }

    /**
     * A handler of the main thread, for work finished on the executor that updates the lists.
     */
    public Handler getMainHandler() {
        // A new Handler is created on each call; every one of them posts to the same main looper.
        return new Handler(Looper.getMainLooper());
    }

    public final void addCurrentLocation() {
        // Uses the last location published by MapViewModel; if none has arrived yet, nothing is
        // added.
        Location location = locationViewModel.location.getValue();
        if (location == null) {
            return;
        }
        GeoPointNode node = new GeoPointNode(location);
        Place place = new Place(node, PlaceType.COORDINATES);
        routePlanViewModel.addPlaceAt(place, null);
    }

    /**
     * Puts the node adapter on the list, attaches the drag and swipe handling, and swaps the
     * sticky section-header decoration for the plain spacing decoration. Both decorations must
     * already exist, which is why onCreateView builds them first.
     */
    public final void setupRecyclerView() {
        binding.recyclerView.setAdapter(nodeAdapter);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.removeItemDecoration(sectionHeaderDecoration);
        binding.recyclerView.addItemDecoration(itemSpacingDecoration);

        // Forces the bottom app bar back into view, in case it was hidden by scrolling.
        binding.bottomAppBar.getBehavior().slideUp(binding.bottomAppBar);

        binding.routeSummary.root.setOnClickListener(new RouteNodesClickListener(this, 2));
    }

    /**
     * Opens the search screen with the request key "ADD_NODE_RESULT", which matches the result
     * listener in onViewCreated. The position sent along comes back as RESULT_POSITION and is
     * handed to addPlaceAt; the menu and the automatic opening pass -1.
     */
    public final void addSearchPlace(int pos) {
        Analytics.logEvent(requireContext(), "action_add_search_place", null, null, null);
        MainNavDirections.ActionGlobalSearchPlacesFragment fragment = MainNavDirections.actionGlobalSearchPlacesFragment("ADD_NODE_RESULT");
        fragment.arguments.put("position", pos);
        fragment.arguments.put("showDeviceLocation", Boolean.TRUE);
        NavHostFragment.findNavController(this).navigate(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentActivity hostActivity = requireActivity();
        // Only obtained so that the activity-scoped instance exists
        MapViewModel sharedViewModel = new ViewModelProvider(hostActivity)
                .get(MapViewModel.class);

        // Inflated without a parent and without attaching, so the container argument plays no
        // part.
        View root = inflater.inflate(R.layout.fragment_route_nodes, null, false);

        int id = R.id.appbar;
        // Each required child is looked up in turn, and id is updated before every lookup. The
        // first one missing breaks out of the block to the throw below, whose message names that
        // id.
        missingId:
        {
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(root, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.fabNavigate;
            FloatingActionButton fabNavigate = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
            if (fabNavigate == null) {
                break missingId;
            }

            id = R.id.includeActivityTypeChips;
            View includeActivityTypeChips = ViewBindings.findChildViewById(root, id);
            if (includeActivityTypeChips == null) {
                break missingId;
            }
            IncludeActivityTypeChipsBinding binding2 = IncludeActivityTypeChipsBinding.bind(includeActivityTypeChips);

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.routeSummary;
            View routeSummary = ViewBindings.findChildViewById(root, id);
            if (routeSummary == null) {
                break missingId;
            }
            LayoutRouteSummaryBinding binding1 = LayoutRouteSummaryBinding.bind(routeSummary);

            // The binding is built only after every child has been found, so later code can use
            // its fields without null checks.
            binding = new FragmentRouteNodesBinding((CoordinatorLayout) root, appbar, bottomAppBar, fabNavigate, binding2, recyclerView, binding1);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

            binding.bottomAppBar.setOnMenuItemClickListener(this);

            binding.routeSummary.summaryText.setOnClickListener(new RouteNodesClickListener(this, 0));
            binding.routeSummary.progressIndicator.hide();

            binding.fabNavigate.setOnClickListener(new RouteNodesClickListener(this, 1));
            // The navigate button starts out disabled.
            binding.fabNavigate.setEnabled(false);

            int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
            // Built with headerCallback for the sticky section headers; setupRecyclerView then
            // removes it from the node list and uses the spacing decoration.
            sectionHeaderDecoration = new StickyHeaderDecoration(headerHeight, true, headerCallback);

            itemSpacingDecoration = new SectionHeaderDecoration(requireContext(),
                    getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height_small));
            setupRecyclerView();

            activityTypeChips = this.binding.includeActivityTypeChips.chipGroup;
            activityTypeChips.setOnCheckedChangeListener(activityTypeListener);

            // Required for onCreateOptionsMenu to be called and inflate route_nodes_menu.
            setHasOptionsMenu(true);
            return this.binding.root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the bottom-bar menu. Each route action builds a new list and publishes it with
        // setPlaces, then logs an analytics event.
        switch (item.getItemId()) {
            case R.id.action_add_search_place:
                addSearchPlace(-1);
                return true;

            case R.id.action_add_current_location:
                addCurrentLocation();
                Analytics.logEvent(requireContext(), "action_add_current_location", null,
                        null, null);
                return true;

            case R.id.action_back_same_way: {
                RoutePlannerViewModel viewModel = routePlanViewModel;
                List<Place> nodes = viewModel.places.getValue();

                // Appends the way back over the same places. listIterator(size - 1) starts just
                // before the last element, so [A, B, C] gains B and then A, becoming [A, B, C, B,
                // A]. With fewer than two places the route is left unchanged, but the event is
                // still logged.
                if (nodes.size() >= 2) {
                    List<Place> places = viewModel.getPlaces();
                    for (ListIterator<Place> iterator = nodes.listIterator(nodes.size() - 1);
                         iterator.hasPrevious(); ) {
                        Place place = (Place) iterator.previous();
                        places.add(place);
                    }
                    viewModel.setPlaces(places, null);
                }
                Analytics.logEvent(requireContext(), "action_back_same_way", null, null, null);
                return true;
            }

            case R.id.action_back_shortest_way: {
                RoutePlannerViewModel viewModel = routePlanViewModel;
                List<Place> nodes = viewModel.getPlaces();
                // The first place is appended as the finish, so [A, B, C] becomes [A, B, C, A].
                // An empty list is left as it is.
                if (!nodes.isEmpty()) {
                    nodes.add(nodes.get(0));
                    viewModel.setPlaces(nodes, null);
                }
                Analytics.logEvent(requireContext(), "action_back_shortest_way", null, null, null);
                return true;
            }

            case R.id.action_reverse: {
                RoutePlannerViewModel viewModel = routePlanViewModel;
                List<Place> nodes = viewModel.getPlaces();
                // Reverses the order in place before publishing, so [A, B, C] becomes [C, B, A].
                Collections.reverse(nodes);
                viewModel.setPlaces(nodes, null);
                Analytics.logEvent(requireContext(), "action_reverse", null, null, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.route_nodes_menu, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        placeDao = AppDatabase.getInstance(requireContext()).getPlaceDao();
        routeDao = AppDatabase.getInstance(requireContext()).getVisitedPlaceDao();

        FragmentActivity hostActivity = requireActivity();
        locationViewModel = new ViewModelProvider(hostActivity)
                .get(MapViewModel.class);
        FragmentActivity activity = requireActivity();
        routePlanViewModel = new ViewModelProvider(activity)
                .get(RoutePlannerViewModel.class);

        // All observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again with the next view.
        routePlanViewModel.places.observe(getViewLifecycleOwner(), new RouteNodesObserver(this, 0));
        routePlanViewModel.routeResult.observe(getViewLifecycleOwner(), new RouteNodesObserver(this, 1));
        routePlanViewModel.nodes.observe(getViewLifecycleOwner(), new RouteNodesObserver(this, 2));
        routePlanViewModel.selectedRoute.observe(getViewLifecycleOwner(), new RouteNodesObserver(this, 3));
        routePlanViewModel.activityType.observe(getViewLifecycleOwner(), new Observer<ActivityType>() {
            @Override
            public void onChanged(ActivityType activityType) {
                // The listener is detached while the chip is checked from code, so check() does
                // not call activityTypeListener and write the same value back to the view model.
                activityTypeChips.setOnCheckedChangeListener(null);
                int chipId = R.id.buttonHike;
                // HIKE, and any type without its own case, selects the hike chip.
                switch (activityType) {
                    case SKITOUR:
                        chipId = R.id.buttonSkitour;
                        break;
                    case BICYCLE:
                        chipId = R.id.buttonBicycle;
                        break;
                }
                activityTypeChips.check(chipId);
                activityTypeChips.setOnCheckedChangeListener(activityTypeListener);
            }
        });

        locationViewModel.location.observe(getViewLifecycleOwner(), new RouteNodesObserver(this, 4));
        Location location = locationViewModel.location.getValue();

        // Recently viewed places are loaded only if a location is already known when the view is
        // created and it falls inside a MountainRegion. The query is limited to five places for
        // that region's key.
        if (location != null) {
            MountainRegion region = MountainRegion.findAt(location.getLatitude(), location.getLongitude());
            if (region != null) {
                String key = region.key;
                placeDao.observeViewedPlaces(key, 5)
                        .observe(getViewLifecycleOwner(), new Observer<List<ViewedPlace>>() {
                            @Override
                            public void onChanged(List<ViewedPlace> viewedPlaces) {
                                // The context is taken here on the main thread, before the work
                                // moves to the executor.
                                Context context = requireContext();
                                executor.submit(new RouteNodesLoadTask(RouteNodesFragment.this, context, viewedPlaces));
                            }
                        });
            }
        }

        // Watches the ten most recent saved routes. Each emission replaces the contents of
        // savedRoutes and rebuilds the whole shortcut list.
        routeDao.getRecentRoutes(10).observe(getViewLifecycleOwner(), new Observer<List<SavedRouteWithWayPoints>>() {
            @Override
            public void onChanged(List<SavedRouteWithWayPoints> routes) {
                Timber.i("Found %d saved routes", routes.size());
                savedRoutes.clear();
                savedRoutes.addAll(routes);

                submitRouteList(RouteNodesFragment.this);
            }
        });

        getParentFragmentManager().setFragmentResultListener("ADD_NODE_RESULT",
                getViewLifecycleOwner(), new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@androidx.annotation.NonNull String requestKey, @androidx.annotation.NonNull Bundle result) {
                        // Receives the place picked on the search screen, along with the position
                        // that addSearchPlace sent.
                        Place place = (Place) result.getSerializable("RESULT_PLACE");
                        int pos = result.getInt("RESULT_POSITION");
                        // Only non-coordinate places are recorded as viewed: the view is stored
                        // locally with the current time and uploaded. Plain coordinates skip this
                        // and are only added to the route.
                        if (place.getPlaceType() != PlaceType.COORDINATES) {
                            String nodeId = place.getPlaceId().toString();
                            String regionKey = place.getMapRegion().key;
                            ViewedPlace p = new ViewedPlace(nodeId, regionKey, new Date().getTime());
                            placeDao.insertViewedPlace(p);
                            new SyncViewedPlaces(RouteNodesFragment.this.requireContext()).uploadEntity(p);
                        }

                        routePlanViewModel.addPlaceAt(place, pos);
                    }
                });

        // The nav argument is read only on the first view; later views keep the stored value.
        if (openSearch == null) {
            RouteNodesFragmentArgs args = RouteNodesFragmentArgs.fromBundle(requireArguments());
            openSearch = args.getAutoPopupSearch();
        }
        if (openSearch) {
            openSearch = Boolean.FALSE;
            addSearchPlace(-1);
        }
    }

    /**
     * One row of the node list: either a PLACE holding a place, or an ADD placeholder with no
     * place. Equality compares type and place, so any two ADD rows are equal.
     */
    public static class NodeItem {
        public final NodeItemType type;
        public Place place;

        public NodeItem(NodeItemType type) {
            this.type = type;
        }

        public NodeItem(Place place) {
            this.type = NodeItemType.PLACE;
            this.place = place;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NodeItem item = (NodeItem) o;
            return type == item.type && Objects.equals(place, item.place);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, place);
        }

        public enum NodeItemType {
            ADD, PLACE
        }
    }

    /**
     * One row of the shortcut list. Only the field that matches the type is set; the other stays
     * null, and equality compares all three fields.
     */
    public static class ListEntry {
        public final ListEntryType type;
        public Place place;
        public SavedRouteWithWayPoints savedRoute;

        public ListEntry(ListEntryType type) {
            this.type = type;
        }

        public ListEntry(Place place) {
            this.type = ListEntryType.PLACE;
            this.place = place;
        }

        public ListEntry(SavedRouteWithWayPoints savedRoute) {
            this.type = ListEntryType.ROUTE;
            this.savedRoute = savedRoute;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListEntry listEntry = (ListEntry) o;
            return type == listEntry.type && Objects.equals(place, listEntry.place) && Objects.equals(savedRoute, listEntry.savedRoute);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, place, savedRoute);
        }

        public enum ListEntryType {
            SEARCH, PLACE, ROUTE
        }
    }

    /**
     * Draws the route rows from nodeDiffer's current list and uses two layouts, chosen by
     * getItemViewType.
     */
    public class NodeAdapter extends RecyclerView.Adapter {
        public final RouteNodesFragment fragment = RouteNodesFragment.this;
        /**
         * Place rows whose node is in this set are drawn with the error background.
         */
        public Set<GeoPointNode> errorNodes = new HashSet<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // View type 1, the ADD row, gets the single-line layout; place rows get the two-line
            // one.
            if (viewType != 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_route_node, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_route_node_single_line, parent, false);
            }

            return new NodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            NodeViewHolder holder = (NodeViewHolder) viewHolder;
            NodeItem nodeItem = nodeDiffer.getCurrentList().get(position);
            switch (nodeItem.type) {
                case ADD: {
                    int messageRes;
                    // With more than one place the hint is "add waypoint". Otherwise position
                    // decides: the first row asks for a start, the last row for a finish, and any
                    // row in between for adding to the route.
                    if (routeNodes.size() > 1) {
                        messageRes = R.string.action_add_waypoint;
                    } else {
                        if (position == 0) {
                            messageRes = R.string.action_add_start;
                        } else if (position == getItemCount() - 1) {
                            messageRes = R.string.action_add_finish;
                        } else {
                            messageRes = R.string.action_add_to_route;
                        }
                    }
                    holder.primaryText.setHint(messageRes);
                    holder.primaryText.setText(null);
                    holder.iconView.setImageResource(R.drawable.ic_baseline_add_circle_outline_24);
                    holder.iconView.setColorFilter(ColorUtils.resolveThemeColor(requireContext(), android.R.attr.textColorHint));
                    holder.removeButton.setOnClickListener(null);
                    holder.removeButton.setVisibility(View.INVISIBLE);
                    // The click listener receives the position captured at bind time.
                    holder.itemView.setOnClickListener(new RouteNodeIndexClickListener(this, position));
                    int cardBgColor = ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSurface);
                    holder.itemView.setBackgroundColor(cardBgColor);
                    break;
                }

                case PLACE: {
                    Place place = nodeItem.place;
                    holder.primaryText.setText(place.getDisplayName(requireContext()));
                    holder.secondaryText.setText(String.format("%s • %s",
                            getContext().getString(place.getPlaceType().labelRes),
                            PlaceUtils.formatAltitude(place)));
                    holder.iconView.setImageResource(place.getPlaceType().iconRes);
                    holder.removeButton.setOnClickListener(new RouteNodeInsertClickListener(this, holder));
                    holder.removeButton.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new RouteNodePlaceClickListener(this, place, holder));
                    int cardBgColor = ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSurface);
                    // The error color is given alpha 0x88, which is 136 of 255, so the row is
                    // about half opaque.
                    if (errorNodes.contains(place.getNode())) {
                        cardBgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(requireContext(), R.color.error_color), 0x88);
                    }
                    holder.itemView.setBackgroundColor(cardBgColor);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return nodeDiffer.getCurrentList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with onCreateViewHolder: ADD returns 1, the single-line layout, and every
            // other type returns 0.
            NodeItem nodeItem = nodeDiffer.getCurrentList().get(position);
            switch (nodeItem.type) {
                case ADD: {
                    return 1;
                }
                default: {
                    return 0;
                }
            }
        }

        /**
         * Looks up its child views once, when the holder is created, so binding does not search
         * the view tree again.
         */
        public class NodeViewHolder extends RecyclerView.ViewHolder {
            public TextView secondaryText;
            public TextView primaryText;
            public ImageView removeButton;
            public ImageView iconView;

            public NodeViewHolder(@NonNull View view) {
                super(view);

                primaryText = view.findViewById(R.id.textViewPrimary);
                secondaryText = view.findViewById(R.id.textViewSecondary);
                removeButton = view.findViewById(R.id.imageViewRemove);
                iconView = view.findViewById(R.id.imageViewIcon);
            }
        }
    }

    /**
     * Draws the shortcut list from entryDiffer's current list, using a single result layout for
     * the search entry, places and saved routes.
     */
    public class SearchAdapter extends RecyclerView.Adapter {
        public final RouteNodesFragment fragment = RouteNodesFragment.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            PlaceViewHolder holder = (PlaceViewHolder) viewHolder;
            ListEntry entry = entryDiffer.getCurrentList().get(position);

            switch (entry.type) {
                case SEARCH: {
                    holder.primaryText.setText(R.string.search_places_hint);
                    holder.secondaryText.setText(R.string.action_add_to_route);
                    holder.iconView.setImageResource(R.drawable.ic_baseline_search_24);
                    holder.distanceText.setText(null);
                    // The search row's click is handled by a RouteNodeClearClickListener built
                    // from this adapter.
                    holder.itemView.setOnClickListener(new RouteNodeClearClickListener(this));

                    break;
                }

                case PLACE: {

                    Place place = entry.place;
                    holder.primaryText.setText(place.getDisplayName(requireContext()));
                    // Altitude is added to the type label only when the place type is drawn with
                    // altitude and the place actually has one.
                    if (place.getPlaceType().isRenderWithAltitude() && place.hasAltitude()) {
                        holder.secondaryText.setText(String.format("%s • %s",
                                getContext().getString(place.getPlaceType().labelRes),
                                PlaceUtils.formatAltitude(place)));
                    } else {
                        holder.secondaryText.setText(getContext().getString(place.getPlaceType().labelRes));
                    }
                    holder.iconView.setImageResource(place.getPlaceType().iconRes);
                    holder.distanceText.setText(null);

                    holder.itemView.setOnClickListener(new PlaceClickListener(this, place));
                    break;
                }

                case ROUTE: {
                    SavedRouteWithWayPoints savedRoute = entry.savedRoute;
                    holder.primaryText.setText(savedRoute.savedRoute.name);
                    // Shows the saved route's distance and its duration as a clock value, followed
                    // by "h".
                    holder.secondaryText.setText(String.format("%s • %s h",
                            DisplayFormat.formatDistance(1, savedRoute.savedRoute.distance),
                            DisplayFormat.formatClock(savedRoute.savedRoute.duration)));
                    holder.iconView.setImageResource(savedRoute.savedRoute.getActivityType().iconRes);

                    holder.distanceText.setText(null);

                    holder.itemView.setOnClickListener(new RoutePlacesClickListener(this, savedRoute));
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return entryDiffer.getCurrentList().size();
        }
    }
}
