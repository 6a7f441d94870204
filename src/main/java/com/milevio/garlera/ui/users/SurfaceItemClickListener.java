/*
 * Handles a tap on a surface row by moving up the navigation stack of the fragment its adapter
 * holds; which row was tapped is never read.
 */
package com.milevio.garlera.ui.users;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * A tap on any surface row closes the surface list and returns to the route it was opened from.
 */
public class SurfaceItemClickListener implements View.OnClickListener {
    public final SurfaceListFragment.SurfaceAdapter owner;

    public SurfaceItemClickListener(SurfaceListFragment.SurfaceAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // navigateUp returns false, and nothing happens, when there is no destination to go up to.
        NavHostFragment.findNavController(owner.fragment).navigateUp();
    }
}
