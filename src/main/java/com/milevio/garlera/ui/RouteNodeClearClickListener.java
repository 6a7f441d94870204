package com.milevio.garlera.ui;

import android.view.View;

/**
 * The search row of the empty route list: searches for a place to start the route with.
 */
public class RouteNodeClearClickListener implements View.OnClickListener {
    public final RouteNodesFragment.SearchAdapter owner;

    public RouteNodeClearClickListener(RouteNodesFragment.SearchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.addSearchPlace(-1);
    }
}
