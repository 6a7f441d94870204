/*
 * Keeps the route planning screen in step with its observed values, one value kind per instance.
 * The node list rebuilds the list items, the menu and the recycler setup. The routing status
 * colours and fills the summary panel and enables the start button. A set of failing nodes goes to
 * the node adapter. A computed route fills the panel with its summary and stats. The status case
 * clears the route icons and scale text that the route case fills in, so the panel shows whichever
 * of the two arrived last.
 */
package app.listeners;

import android.location.Location;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.ui.RouteNodesFragment;

import com.milevio.garlera.databinding.LayoutRouteSummaryBinding;
import app.callbacks.RouteNodeItemCollector;
import app.maps.ColorUtils;
import app.maps.RouteStats;
import app.routing.RouteStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RouteNodesObserver implements Observer {
    /**
     * 0 expects the node list, 1 a RouteStatus, 2 a Set of error nodes, 3 a Route, and any other
     * kind a Location.
     */
    public final int kind;
    public final RouteNodesFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Stored on the fragment first; the size checks below read it from there.
                fragment.routeNodes = (List) value;
                ArrayList<RouteNodesFragment.NodeItem> items = new ArrayList<>();
                fragment.routeNodes.forEach(new RouteNodeItemCollector(items));
                // A trailing ADD item always follows the nodes, and a single node also gets a
                // leading one. One node gives [ADD, node, ADD], while three nodes give the three
                // nodes followed by ADD.
                items.add(new RouteNodesFragment.NodeItem(RouteNodesFragment.NodeItem.NodeItemType.ADD));

                if (fragment.routeNodes.size() == 1) {
                    items.add(0, new RouteNodesFragment.NodeItem(RouteNodesFragment.NodeItem.NodeItemType.ADD));
                }
                fragment.nodeDiffer.submitList(items, null);

                MenuItem reverseItem = ((BottomAppBar) fragment.binding.bottomAppBar).getMenu().findItem(R.id.action_reverse);
                MenuItem backSameItem = ((BottomAppBar) fragment.binding.bottomAppBar).getMenu().findItem(R.id.action_back_same_way);
                MenuItem backShortestItem = ((BottomAppBar) fragment.binding.bottomAppBar).getMenu().findItem(R.id.action_back_shortest_way);

                // Reverse needs at least two nodes. The two way-back actions also need a route
                // that is not a closed loop.
                reverseItem.setVisible(fragment.routeNodes.size() > 1);
                backSameItem.setVisible(fragment.routeNodes.size() > 1 && !fragment.routePlanViewModel.isClosedLoop());
                backShortestItem.setVisible(fragment.routeNodes.size() > 1 && !fragment.routePlanViewModel.isClosedLoop());

                // With no nodes the list becomes a search list. The search adapter replaces the
                // node adapter, dragging is detached and header decorations replace node spacing.
                // The bottom bar slides into view, and tapping the status panel calls
                // addSearchPlace.
                if (fragment.routeNodes.isEmpty()) {
                    ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.searchAdapter);
                    fragment.itemTouchHelper.attachToRecyclerView(null);
                    ((RecyclerView) fragment.binding.recyclerView).removeItemDecoration(fragment.itemSpacingDecoration);
                    ((RecyclerView) fragment.binding.recyclerView).addItemDecoration(fragment.sectionHeaderDecoration);
                    BottomAppBar toolbar = (BottomAppBar) fragment.binding.bottomAppBar;
                    toolbar.getBehavior().slideUp(toolbar);
                    ((ConstraintLayout) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).layout).setOnClickListener(new RouteNodesClearListener(fragment));
                } else {
                    // Setup runs only while the node adapter is not attached. Later node updates
                    // keep the existing adapter and rely on the list submitted to the differ
                    // above.
                    if (((RecyclerView) fragment.binding.recyclerView).getAdapter() != fragment.nodeAdapter) {
                        fragment.setupRecyclerView();
                    }
                }
                break;
            case 1:
                RouteStatus status = (RouteStatus) value;
                boolean isError = status.isError();
                // Theme text colours are the default. An error status uses the error colour for
                // the status and that colour with alpha 0xBB for the hint. The colours go on each
                // switcher's next view, the one setText fills and shows, so they are set before
                // the text.
                int primaryColor = ColorUtils.resolveThemeColor(fragment.requireContext(), android.R.attr.textColorPrimary);
                int secondaryColor = ColorUtils.resolveThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary);
                if (isError) {
                    primaryColor = ContextCompat.getColor(fragment.requireContext(), R.color.error_color);
                    secondaryColor = androidx.core.graphics.ColorUtils.setAlphaComponent(primaryColor, 0xBB);
                }
                ((TextView) ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).statusText).getNextView()).setTextColor(primaryColor);
                ((TextView) ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).hintText).getNextView()).setTextColor(secondaryColor);

                ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).statusText).setText(fragment.getResources().getTextArray(R.array.routing_status)[status.ordinal()]);
                // The status text comes from a string array indexed by the enum ordinal, so the
                // array order must follow RouteStatus. The hint is left alone for ROUTE_FOUND,
                // where the route case writes the route stats into it.
                if (status != RouteStatus.ROUTE_FOUND) {
                    ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).hintText).setText(fragment.getResources().getTextArray(R.array.routing_hints)[status.ordinal()]);
                }

                ((ImageView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).safetyIcon).setVisibility(View.GONE);
                ((ImageView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).fordIcon).setVisibility(View.GONE);
                ((TextView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).sacScaleText).setText(null);

                ((FloatingActionButton) fragment.binding.fabStart).setEnabled(status == RouteStatus.ROUTE_FOUND);

                // The start button above is enabled only for ROUTE_FOUND, and the progress bar
                // shows only while routing is in progress.
                if (status == RouteStatus.ROUTING_IN_PROGRESS) {
                    ((LinearProgressIndicator) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).progressIndicator).show();
                } else {
                    ((LinearProgressIndicator) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).progressIndicator).hide();
                }

                // With too few nodes and no search places, the status text is set again to a
                // destination prompt. It comes after the array text, so the prompt is what stays
                // shown.
                if (status == RouteStatus.TOO_FEW_NODES) {
                    List<Place> searchPlaces = fragment.routePlanViewModel.places.getValue();
                    if (searchPlaces == null || searchPlaces.isEmpty()) {
                        ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).statusText).setText(fragment.getString(R.string.whats_your_destination));
                    }
                }
                break;
            case 2:
                Set selected = (Set) value;
                // The adapter's error set is replaced, not merged. Every row is rebound because
                // any node may have entered or left the set.
                fragment.nodeAdapter.errorNodes.clear();
                fragment.nodeAdapter.errorNodes.addAll(selected);
                fragment.nodeAdapter.notifyDataSetChanged();
                break;
            case 3:
                fragment.route = (Route) value;
                // A null route leaves the panel as the status case left it.
                if (fragment.route != null) {
                    ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).statusText).setText(RouteStats.routeSummary(fragment.route));
                    ((TextSwitcher) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).hintText).setText(RouteStats.buildRouteStats(fragment.route, fragment.locationViewModel.getRemarksForRoute(fragment.route, null)));
                    ((TextView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).sacScaleText).setText(RouteStats.createSacScaleSpan(fragment.requireContext(), fragment.route.getMaxSacScale()));
                    ((ImageView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).safetyIcon).setVisibility(fragment.route.hasSafetySections() ? View.VISIBLE : View.GONE);
                    ((ImageView) ((LayoutRouteSummaryBinding) fragment.binding.statusPanel).fordIcon).setVisibility(fragment.route.hasFord() ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                Location location = (Location) value;
                MenuItem myLocationItem = ((BottomAppBar) fragment.binding.bottomAppBar).getMenu().findItem(R.id.action_add_current_location);
                break;
        }
    }

    public RouteNodesObserver(RouteNodesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
