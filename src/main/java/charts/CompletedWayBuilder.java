/*
 * Splits the fragment's location track into completed ways and hands the list to the main thread.
 * The ways the locations refer to are first loaded in bulk into waysById. One pass over the
 * locations then keeps a current way, chosen when a location carries a way id and lies at that
 * way's start or finish place. Distance accumulates between successive locations, and reaching the
 * current way's finish place records or extends a CompletedWay.
 */
package charts;

import android.content.Context;
import android.os.Handler;

import app.callbacks.WayIdCollector;
import app.map.MountainRegion;
import app.maps.RunnableTask;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.CompletedWay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CompletedWayBuilder implements Runnable {
    public final CompletedWaysFragment owner;
    public final Context context;
    public final Handler handler;

    @Override // java.lang.Runnable
    public void run() {
        List<HistoricalLocation> locations = this.owner.locations;
        Context context = this.context;
        MountainRegion mapRegion = this.owner.viewModel.activity.getValue().getMapRegion();
        Map<Long, Way> map = this.owner.waysById;
        float skitourSpeed = LocationTracker.SKITOUR_SPEED_MS;
        ArrayList<CompletedWay> completedWays = new ArrayList<>();
        Iterator<HistoricalLocation> iterator = locations.iterator();
        LinkedList<Long> wayIds = new LinkedList<>();
        // The collector is run on every location with wayIds, the list getWays then loads; merging
        // the result into waysById also lets the adapter name rows later.
        locations.forEach(new WayIdCollector(wayIds));
        map.putAll(BeldaLin.getInstance(context).getWays(wayIds));
        long wayStartTime = -1L;
        Way way = null;
        HistoricalLocation historicalLocation = null;
        double distance = 0.0d;
        CompletedWay completedWay = null;
        while (iterator.hasNext()) {
            HistoricalLocation next = iterator.next();
            // Distance grows only while a way is current and a previous location exists.
            if (way != null && historicalLocation != null) {
                distance += next.distanceToAsDouble(historicalLocation);
            }
            if (way != null) {
                String finishPlaceId = way.getFinish().getPlaceId().toString();
                boolean atFinish = false;
                Iterator<String> placeIds = next.getPlaceIds().iterator();
                while (placeIds.hasNext()) {
                    if (placeIds.next().equals(finishPlaceId)) {
                        atFinish = true;
                        break;
                    }
                }
                // Each later location still at the finish updates the same entry: a start at 0,
                // the finish at 120000 and again at 150000 give one CompletedWay with duration
                // 150000 and completedDate 150000.
                if (atFinish) {
                    long time = next.getTime();
                    if (completedWay != null) {
                        completedWay.duration = time - wayStartTime;
                        completedWay.completedDate = time;
                        completedWay.distance = distance;
                    } else {
                        completedWay = new CompletedWay(way.getId(), way.isReverse(), -1L, mapRegion != null ? mapRegion.key : null, time, time - wayStartTime);
                        completedWay.distance = distance;
                        completedWays.add(completedWay);
                    }
                }
            }
            // This runs after the finish check, so a location that ends one way and starts the
            // next closes the first before opening the second.
            if (next.getWayId() != null) {
                Way candidate = map.get(next.getWayId());
                if (candidate != null) {
                    String startPlaceId = candidate.getStart().getPlaceId().toString();
                    String finishPlaceId = candidate.getFinish().getPlaceId().toString();
                    // The first place id that matches an end decides: the start keeps the way as
                    // stored, the finish takes its reversed copy, and no match keeps the current
                    // way unchanged.
                    for (String placeId : next.getPlaceIds()) {
                        if (!placeId.equals(startPlaceId)) {
                            if (!placeId.equals(finishPlaceId)) {
                                continue;
                            }
                            // Entered the way from its finish, so it is walked in reverse
                            candidate = candidate.getReversedCopy();
                        }
                        way = candidate;
                        wayStartTime = next.getTime();
                        distance = 0.0d;
                        // A new way restarts the start time and distance, and its next finish
                        // creates a fresh entry instead of updating the old one.
                        completedWay = null;
                        break;
                    }
                }
            }
            historicalLocation = next;
        }
        // Handler posts run in order, so ways is replaced before the RunnableTask posted next
        // runs.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CompletedWayBuilder.this.owner.ways.clear();
                CompletedWayBuilder.this.owner.ways.addAll(completedWays);
            }
        });
        this.handler.post(new RunnableTask(this, completedWays));
    }

    public CompletedWayBuilder(CompletedWaysFragment completedWaysFragment, Context context, Handler handler) {
        this.owner = completedWaysFragment;
        this.context = context;
        this.handler = handler;
    }
}
