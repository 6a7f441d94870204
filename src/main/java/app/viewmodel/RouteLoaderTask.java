/*
 * Runnable that loads one relation by id, resolves its members through a caching wrapper around
 * the DAO, and converts the result into a Route. It hands that route to the route planner, which
 * looks up the route's places on the given executor. If the relation lookup or the conversion
 * returns null, the task ends without touching the view model.
 */
package app.viewmodel;

import com.milevio.garlera.dao.CachingOsmDao;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.beldalin.Converter;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;

import java.util.concurrent.ExecutorService;

public class RouteLoaderTask implements Runnable {

    public final RoutePlannerViewModel viewModel;
    public final OsmDatabaseDao dao;
    public final long relationId;
    public final ExecutorService executor;

    public RouteLoaderTask(RoutePlannerViewModel viewModel, OsmDatabaseDao dao, long relationId, ExecutorService executor) {
        this.viewModel = viewModel;
        this.dao = dao;
        this.relationId = relationId;
        this.executor = executor;
    }

    @Override
    public void run() {
        BeldaLinRelationWithTagsMembers route = dao.getRelationWithMembers(relationId);
        if (route != null) {
            // A new cache is built for each run, so cached members are not shared between tasks.
            CachingOsmDao cachingOsmDao = new CachingOsmDao(dao);
            cachingOsmDao.loadRelation(route, true);

            Route portableRoute = Converter.relationToRoute(route, cachingOsmDao);
            if (portableRoute != null) {
                // loadRoutePlaces resolves the places off the main thread, then posts the places
                // and the route back on the main thread.
                viewModel.loadRoutePlaces(portableRoute, dao, executor);
            }
        }
    }
}
