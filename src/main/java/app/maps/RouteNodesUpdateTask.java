package app.maps;

import com.milevio.garlera.ui.RouteNodesFragment;

import app.listeners.RouteNodesLoadTask;

import java.util.List;

// Hands the loaded places to the route nodes screen and refreshes its nodes
public final class RouteNodesUpdateTask implements Runnable {

    public final RouteNodesLoadTask target;
    public final List payload;

    public RouteNodesUpdateTask(final RouteNodesLoadTask task, final List nodes) {
        target = task;
        payload = nodes;
    }

    @Override public void run() {
        ((RouteNodesLoadTask) target).fragment.recentPlaces =
                ((List) payload);
        RouteNodesFragment.submitRouteList(((RouteNodesLoadTask) target).fragment);
    }
}
