/*
 * On click, navigates from the route bottom sheet to the global way-details destination, carrying
 * the sheet's current route and the tapped way as arguments.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Way;

public class WayClickListener implements View.OnClickListener {
    public final Way way;
    public final RouteBottomSheet.WayAdapter owner;

    public WayClickListener(RouteBottomSheet.WayAdapter owner, Way way) {
        this.owner = owner;
        this.way = way;
    }

    @Override
    public void onClick(View v) {
        MainNavDirections.ActionGlobalWayDetailsFragment mainNavAction = MainNavDirections.actionGlobalWayDetailsFragment();

        // The route goes straight into the action's arguments map under the "route" key, and it is
        // read when the click happens, not when the listener is built.
        mainNavAction.arguments.put("route", owner.sheet.route);
        mainNavAction.setWay(way);
        NavHostFragment.findNavController(owner.sheet).navigate(mainNavAction);
    }
}
