/*
 * Runs on the activity's executor to fill in what surrounds the photo's location: its mountain
 * region, nearby places and nearby route ways. Place ids, as strings in PlaceComparator order, and
 * way ids, as longs, are written both to the photo and to the activity's formData under placeIds
 * and ways. The place chips are then redrawn on the UI thread.
 */
package photos;


import app.map.MountainRegion;
import app.maps.GeoUtils;
import app.routing.NearestSegment;
import app.routing.RouteGraph;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceComparator;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Segment;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public class EditPhotoLoadTask implements Runnable {
    public final com.milevio.garlera.ui.photos.EditPhotoActivity activity;

    public EditPhotoLoadTask(com.milevio.garlera.ui.photos.EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    @Override
    public void run() {
        // The photo must have a location; EditPhotoClickListener submits this task only after
        // hasLocation returns true.
        GeoPoint geoPoint = this.activity.photo.getGeoPoint();
        MountainRegion findAt = MountainRegion.findAt(geoPoint.getLatitude(), geoPoint.getLongitude());
        // When no region is found at the point, the photo's previous region is kept rather than
        // cleared.
        if (findAt != null) {
            this.activity.photo.setMapRegion(findAt);
        }
        BeldaLin instance = BeldaLin.getInstance(this.activity);
        instance.getDao();
        // The square built around the point with 50.0 bounds the place query, and its edges are
        // passed in the order north, east, south, west.
        BoundingBox boundingSquare = GeoUtils.boundingSquare(geoPoint, 50.0d);
        List<OsmDisplayPlace> findPlaces = instance.findPlaces(boundingSquare.getLatNorth(), boundingSquare.getLonEast(), boundingSquare.getLatSouth(), boundingSquare.getLonWest(), PlaceType.allPlaceTypes(), true);
        PlaceComparator placeComparator = new PlaceComparator();
        findPlaces.sort(placeComparator);
        List arrayList = new ArrayList();
        for (OsmDisplayPlace osmDisplayPlace : findPlaces) {
            arrayList.add(osmDisplayPlace.placeId.toString());
        }
        this.activity.photo.setPlaceIds(arrayList);
        // Ways come from the route segments found within 25.0 of the point for every ActivityType;
        // each segment contributes its way id, so one way can appear more than once.
        List<NearestSegment<Segment>> findNearestSegments = RouteGraph.findNearestSegments(geoPoint, 25.0d, true, instance, Arrays.asList(ActivityType.values()));
        ArrayList arrayList2 = new ArrayList();
        for (NearestSegment match : findNearestSegments) {
            arrayList2.add(Long.valueOf(((Segment) match.segment).getWay().getId()));
        }
        this.activity.photo.setWays(arrayList2);
        this.activity.formData.put("placeIds", arrayList);
        this.activity.formData.put("ways", arrayList2);
        // Only the chip redraw touches views, so it alone is posted to the UI thread; the photo
        // and formData are written from this worker thread.
        this.activity.runOnUiThread(() -> this.activity.loadPlaceChips());
    }
}
