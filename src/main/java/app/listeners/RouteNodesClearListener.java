/*
 * Click handler that calls the route nodes fragment's addSearchPlace with -1. RouteNodesObserver
 * attaches it to the status panel when the node list becomes empty.
 */
package app.listeners;

import android.view.View;

import com.milevio.garlera.ui.RouteNodesFragment;

public class RouteNodesClearListener implements View.OnClickListener {
    public final RouteNodesFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.addSearchPlace(-1);
    }

    public RouteNodesClearListener(RouteNodesFragment fragment) {
        this.fragment = fragment;
    }
}
