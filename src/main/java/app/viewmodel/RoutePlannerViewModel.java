package app.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Segment;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.util.GeoPoint;

import app.map.MountainRegion;
import app.routing.NearestSegment;
import app.routing.RouteDescriptor;
import app.routing.RouteGraph;
import app.routing.RouteStatus;

/**
 * Holds the route being planned: its ordered places, the chosen route and its options, and the
 * build status.
 */
public class RoutePlannerViewModel extends androidx.lifecycle.AndroidViewModel {

    public MutableLiveData<Route> selectedRoute = new MutableLiveData<>();
    public MutableLiveData<Way> selectedWay = new MutableLiveData<>();
    public MutableLiveData<List<Route>> routeList = new MutableLiveData<>();
    /**
     * Cleared whenever the selected route changes.
     */
    public MutableLiveData<GeoPoint> routeState = new MutableLiveData<>();
    /**
     * Contains current route places.
     */
    public MutableLiveData<List<Place>> places = new MutableLiveData<>();
    /**
     * Status of last route built.
     */
    public MutableLiveData<RouteStatus> routeResult = new MutableLiveData<>();
    /**
     * Cleared when a route is found.
     */
    public MutableLiveData<Set<GeoPointNode>> nodes = new MutableLiveData<>();
    /**
     * Id passed along with the places when they are set.
     */
    public MutableLiveData<Long> selectedId = new MutableLiveData<>();
    public MutableLiveData<Long> focusId = new MutableLiveData<>();

    public MutableLiveData<Bundle> state = new MutableLiveData<>();
    public MutableLiveData<ActivityType> activityType = new MutableLiveData<>();
    public MutableLiveData<List<HistoricalLocation>> history = new MutableLiveData<>();
    /** The planned departure (epoch milliseconds) chosen on the route sheet, null for now. */
    public MutableLiveData<Long> plannedDeparture = new MutableLiveData<>();
    /** Runs the route searches one at a time. */
    public final ExecutorService routingExecutor = Executors.newSingleThreadExecutor();

    /**
     * Returns false for a null place or a skipped repeat. A null or negative position appends; any
     * other position inserts at that index, which must be 0..size. Example: appending B to [A,B]
     * returns false, while inserting B at 0 gives [B,A,B].
     */
    public boolean addPlaceAt(Place place, Integer position) {

        if (place == null) {
            return false;
        }

        // A mutable copy, because the stored list is unmodifiable.
        List<Place> places = getPlaces();

        if (position == null || position < 0) {
            if (!places.isEmpty() && places.get(places.size() - 1).equals(place)) {
                // prevent double-adding the same place
                return false;
            }
            places.add(place);
        } else {
            places.add(position, place);
        }

        // Passing null clears selectedId on every add.
        setPlaces(places, null);
        return true;
    }

    public void addCoordinate(GeoPointNode pt) {
        Place place = new Place(pt, PlaceType.COORDINATES);
        addPlaceAt(place, null);
    }

    public RoutePlannerViewModel(Application application) {
        super(application);
        // getPlaces copies this list, and new ArrayList<>(null) throws, so it must never be left
        // unset.
        places.setValue(new LinkedList<>());
        // An empty plan starts as TOO_FEW_NODES.
        routeResult.setValue(RouteStatus.TOO_FEW_NODES);
        activityType.setValue(ActivityType.HIKE);
        activityType.observeForever(activityTypeObserver);
    }

    /** Another activity type routes the edited places again. */
    public final Observer<ActivityType> activityTypeObserver = type -> {
        if (selectedId.getValue() == null) {
            findRoute(places.getValue());
        }
    };

    @Override
    protected void onCleared() {
        activityType.removeObserver(activityTypeObserver);
        routingExecutor.shutdown();
    }

    public boolean appendPlace(Place place) {
        return addPlaceAt(place, null);
    }

    public List<Place> getPlaces() {
        return new ArrayList<>(places.getValue());
    }

    /**
     * This determines if the route is a closed loop
     */
    public boolean isClosedLoop() {
        List<Place> list = places.getValue();
        // Needs at least two places; both [A,B,A] and [A,A] count as loops.
        if (list == null || list.size() < 2) {
            return false;
        }

        Place p1 = list.get(0);
        Place p2 = list.get(list.size() - 1);
        return p1.equals(p2);
    }

    /**
     * This sets the route and notifies all observers
     */
    public void setRoute(Route route) {

        // Reference comparison; routeState is cleared only on an actual change.
        if (route != selectedRoute.getValue()) {
            selectedRoute.setValue(route);
            routeState.setValue(null);
            if (route == null) {
                // Clearing the route also resets the options to an empty list.
                setRouteOptions(null);
            }
        }
    }

    /**
     * This keeps computed routes options to retrace and select one of them
     *
     * @param routes list of route options if null is given the empty list is assigned
     */
    public void setRouteOptions(List<Route> routes) {

        if (routes == null) {
            // The stored value is never null; this empty list is immutable.
            routes = Collections.emptyList();
        }

        routeList.setValue(routes);
    }

    public void setPlaces(List<Place> updated, Long selected) {
        selectedId.setValue(selected);
        if (updated == null) {
            // null lists are replaced with an empty list
            updated = new ArrayList<>();
        }
        // The view wraps updated without copying, so the caller must not change that list
        // afterwards.
        List<Place> constPlaces = Collections.unmodifiableList(updated);
        places.setValue(constPlaces);
        // Places that come with a route's id come with that route; edited places get a new one.
        if (selected == null) {
            findRoute(constPlaces);
        }
    }

    /**
     * Builds the route through the places on the installed regions' trails, off the main thread:
     * each place joins the trail graph at the junction of its nearest way (within the graph's
     * trail tolerance) that lies closest to it, and consecutive places are linked by the shortest
     * path for the chosen activity type. The outcome is kept only while the places are unchanged.
     */
    public void findRoute(final List<Place> route) {
        if (route.size() < 2) {
            setRoute(null);
            setRouteStatus(RouteStatus.TOO_FEW_NODES);
            return;
        }
        setRouteStatus(RouteStatus.ROUTING_IN_PROGRESS);
        final ActivityType type = activityType.getValue();
        final Application application = getApplication();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        routingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Set<MountainRegion> regions = new HashSet<>();
                for (Place place : route) {
                    MountainRegion region = MountainRegion.findAt(place.getLatitude(), place.getLongitude());
                    if (region != null) {
                        regions.add(region);
                    }
                }
                RouteGraph graph = new RouteGraph(application, regions, type, Collections.<Long>emptySet(), -1, false);
                RouteDescriptor path = new RouteDescriptor();
                RouteStatus status = RouteStatus.ROUTE_FOUND;
                Set<GeoPointNode> failed = new HashSet<>();
                Long previous = null;
                for (int i = 0; i < route.size() && status == RouteStatus.ROUTE_FOUND; i++) {
                    Long junction = nearestJunction(graph, route.get(i));
                    if (junction == null) {
                        status = i == 0 ? RouteStatus.START_WAY_NOT_FOUND : RouteStatus.FINISH_WAY_NOT_FOUND;
                        failed.add(route.get(i).getNode());
                    } else if (previous != null && !previous.equals(junction)) {
                        RouteDescriptor leg = graph.shortestPath(previous, Collections.singleton(junction),
                                new RouteGraph.CostFunction() {
                                    @Override
                                    public double cost(RouteGraph.EdgeMetrics metrics) {
                                        return metrics.getDistance();
                                    }
                                }, Collections.<Long>emptySet()).pathTo(junction);
                        if (leg == null) {
                            status = RouteStatus.NONE_ROUTE_FOUND;
                        } else {
                            path.segments.addAll(leg.segments);
                        }
                    }
                    previous = junction;
                }
                final Route found = status == RouteStatus.ROUTE_FOUND
                        ? Converter.routeDescriptorToRoute(path, graph.db, application) : null;
                final RouteStatus outcome = status;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (places.getValue() != route) {
                            return;
                        }
                        // The status goes first: on ROUTE_FOUND the route sheet's route observer fills the header.
                        setRouteStatus(outcome);
                        if (found != null) {
                            found.setPlaces(route);
                            setRouteOptions(Collections.singletonList(found));
                            setRoute(found);
                        } else {
                            setRoute(null);
                            nodes.setValue(failed);
                        }
                    }
                });
            }
        });
    }

    /** The graph node of the place's nearest way that lies closest to the place, or null. */
    public static Long nearestJunction(RouteGraph graph, Place place) {
        GeoPointNode point = place.getNode();
        List<NearestSegment<Segment>> near = graph.nearestSegments(point, graph.trailTolerance, true);
        for (NearestSegment<Segment> candidate : near) {
            Long best = null;
            double bestDistance = Double.MAX_VALUE;
            for (GeoPointNode node : candidate.segment.getWay().getNodes()) {
                double distance = point.distanceToAsDouble(node);
                if (graph.junctionIds.contains(node.getId()) && distance < bestDistance) {
                    best = node.getId();
                    bestDistance = distance;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    public void setRouteStatus(RouteStatus status) {
        routeResult.setValue(status);
        if (status == RouteStatus.ROUTE_FOUND) {
            // nodes is emptied only on ROUTE_FOUND; other statuses leave it as it is.
            nodes.setValue(Collections.emptySet());
        }
    }

    public void loadRoutePlaces(Route route, OsmDatabaseDao dao, ExecutorService executor) {

        final Route copy = new Route(route);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new list independent of the stored one, emptied so that only this route's places end
        // up in it.
        final List<Place> placeList = getPlaces();
        placeList.clear();

        executor.submit(new Runnable() {
            @Override
            public void run() {

                for (String placeId : copy.getPlacesIds()) {
                    PlaceId placeId1 = new PlaceId(placeId);
                    Place place = dao.getPlace(placeId1);
                    // Ids the dao can't resolve are dropped, so the list may be shorter than the
                    // route's ids.
                    if (place != null) {
                        placeList.add(place);
                    }
                }
                copy.setPlaces(placeList);
                // State is written on the main looper: places first, tagged with the relation id,
                // then the route.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setPlaces(placeList, copy.getId());
                        setRoute(copy);
                    }
                });
            }
        });
    }
}
