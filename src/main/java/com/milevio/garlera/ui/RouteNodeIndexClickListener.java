package com.milevio.garlera.ui;

import android.view.View;

import java.util.List;

/**
 * Tapping an ADD row of the route list searches for a place to put there: before the places that
 * follow the row, or at the end for the last row.
 */
public class RouteNodeIndexClickListener implements View.OnClickListener {
    public final RouteNodesFragment.NodeAdapter owner;
    public final int position;

    public RouteNodeIndexClickListener(RouteNodesFragment.NodeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<RouteNodesFragment.NodeItem> items = owner.fragment.nodeDiffer.getCurrentList();
        // The last row appends (-1); any other ADD row inserts before the places after it.
        int index = -1;
        if (position < items.size() - 1) {
            index = 0;
            for (int i = 0; i < position; i++) {
                if (items.get(i).type == RouteNodesFragment.NodeItem.NodeItemType.PLACE) {
                    index++;
                }
            }
        }
        owner.fragment.addSearchPlace(index);
    }
}
