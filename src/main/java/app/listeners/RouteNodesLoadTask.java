/*
 * Looks up full Place records for a list of viewed-place entries. It then hands the results back
 * through the fragment's main handler. Entries whose place cannot be found are dropped, and the
 * others keep their input order.
 */
package app.listeners;

import android.content.Context;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.ui.RouteNodesFragment;
import app.maps.RunnableTask;

import java.util.ArrayList;
import java.util.List;

public class RouteNodesLoadTask implements Runnable {
    public final RouteNodesFragment fragment;
    public final Context context;
    public final List places;

    public RouteNodesLoadTask(RouteNodesFragment fragment, Context context, List places) {
        this.fragment = fragment;
        this.context = context;
        this.places = places;
    }

    @Override
    public void run() {
        // load places
        OsmDatabaseDao dao = BeldaLin.getInstance(context).getDao();
        List<Place> storedPlaces = new ArrayList<>();
        for (Object el: places) {
            // Every element of places must be a ViewedPlace; anything else throws
            // ClassCastException here.
            ViewedPlace entity = (ViewedPlace)el;
            Place place = dao.getPlace(new PlaceId(entity.placeId));
            // A missing place is skipped without logging, so the result list can be shorter than
            // the input list.
            if (place != null) {
                storedPlaces.add(place);
            }
        }

        // update UI
        fragment.getMainHandler().post(new RunnableTask(this, storedPlaces));
    }
}
