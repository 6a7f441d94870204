/*
 * A single listener serves three actions of the route-nodes fragment, chosen by the mode fixed at
 * construction. Mode 0 opens the SAC scale screen, mode 1 navigates to the route destination and
 * hides the keyboard, and any other mode acts on the current route result. The fragment's route,
 * view model and node list are read at click time, so each click sees their current state.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.ui.RouteNodesFragment;
import com.milevio.garlera.ui.SacScaleActivity;

import app.routing.RouteStatus;

public final class RouteNodesClickListener implements View.OnClickListener {
    public final int mode;
    public final RouteNodesFragment fragment;

    @Override
    public final void onClick(View v) {
        // Stays 0 unless the route status is ordinal 5. Ordinal 4 therefore replaces waypoint 0,
        // while ordinal 5 replaces the last node, e.g. index 2 when there are three nodes.
        int resId = 0;
        switch(mode) {
            case 0: {
                RouteNodesFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.requireContext(), SacScaleActivity.class);
                // The extra is sent only when a route exists and its maximum scale is known;
                // otherwise SacScaleActivity receives no extra.
                if(fragment.route != null && fragment.route.getMaxSacScale() != SacScale.UNKNOWN) {
                    // The scale travels as its ordinal, so the receiver must map it back through
                    // the same enum order.
                    intent.putExtra("SAC_SCALE_EXTRA", fragment.route.getMaxSacScale().ordinal());
                }
                fragment.startActivity(intent);
                break;
            }
            case 1: {
                RouteNodesFragment fragment = this.fragment;
                // After navigating, the keyboard is hidden using the clicked view's window token;
                // "input_method" is the system's input method service name.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_global_nav_route, null, null);
                ((InputMethodManager)fragment.requireContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            }
            default: {
                RouteNodesFragment fragment = this.fragment;
                // When the LiveData holds no value yet, the click does nothing.
                RouteStatus status = fragment.routePlanViewModel.routeResult.getValue();
                if(status != null) {
                    int resId1 = status.ordinal();
                    // Only status ordinals 0, 4 and 5 act; every other status is ignored. Ordinal
                    // 0 adds a search place at position -1 and returns at once.
                    switch(resId1) {
                        case 0: {
                            fragment.addSearchPlace(-1);
                            return;
                        }
                        case 4: {
                            NavHostFragment.findNavController(fragment).navigate(MainNavDirections.toReplaceWaypoint(resId));
                            break;
                        }
                        case 5: {
                            // With an empty node list this gives -1.
                            resId = fragment.routeNodes.size() - 1;
                            NavHostFragment.findNavController(fragment).navigate(MainNavDirections.toReplaceWaypoint(resId));
                            break;
                        }
                    }
                }
            }
        }

    }

    public RouteNodesClickListener(RouteNodesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
