/*
 * Finds the highways that cross the place shown in a bottom sheet and posts their ids to the
 * sheet's main-thread handler. Candidates come from the local database, searched within the
 * place's bounding box for all activity types. Each candidate's geometry is tested for
 * intersection with the place's parsed geometry. Any early exit still posts a result, just an
 * empty one.
 */
package app.listeners;

import android.content.Context;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.ui.PlaceBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.maps.GeoJsonParser;
import app.maps.RunnableTask;
import org.osmdroid.util.BoundingBox;
import timber.log.Timber;
import org.locationtech.jts.geom.Geometry;

public class PlaceWaysLoader implements Runnable {
    public final PlaceBottomSheet sheet;
    public final Context context;

    @Override
    public void run() {
        BeldaLin db = BeldaLin.getInstance(context);
        Place place = sheet.place;
        List<OsmDisplayWay> ways = new ArrayList<>();
        // Every break out of this block skips the search but not the post below. A missing
        // geometry, no candidates or an unparsable place shape all give an empty id set.
        loadWays: {
            if(place.getGeoJson() == null) {
                Timber.d("Place has null geoJson");
                break loadWays;
            }
            BoundingBox bbox = place.getBbox();
            ArrayList<OsmDisplayWay> allWays = (ArrayList)db.findHighways(bbox.getLatNorth(), bbox.getLonEast(), bbox.getLatSouth(), bbox.getLonWest(), ActivityType.allTypesString());
            if(allWays.isEmpty()) break loadWays;
            Geometry disp = null;
            try {
                disp = GeoJsonParser.parse(place.getGeoJson());
            } catch (Throwable e) {
                Timber.e(e);
                break loadWays;
            }
            // cache
            HashMap<Long, Boolean> cache = new HashMap<>();
            for(OsmDisplayWay way : allWays) {
                // Ways without geometry are skipped and never cached.
                if(way.geoJson == null) continue;
                if(cache.containsKey(way.id)) {
                    // A repeated intersecting id adds another entry to ways; the id set below
                    // removes the duplicate.
                    if(cache.get(way.id))
                        ways.add(way);
                } else {
                    try {
                        Geometry wayShape = GeoJsonParser.parse(way.geoJson);
                        if (disp.intersects(wayShape)) {
                            ways.add(way);
                            cache.put(way.id, true);
                        } else {
                            cache.put(way.id, false);
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                }
            }
        }
        final Set<Long> idsSet = new HashSet<>();
        for(OsmDisplayWay w:ways) {
            idsSet.add(w.id);
        }
        // The ids are handed to the main thread through the sheet's handler, so this loader can
        // run off the main thread.
        sheet.createMainHandler().post(new RunnableTask(this, idsSet));
    }

    public PlaceWaysLoader(PlaceBottomSheet sheet, Context context) {
        this.sheet = sheet;
        this.context = context;
    }
}
