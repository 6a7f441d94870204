/*
 * Click handler that takes a surface adapter but keeps nothing and does nothing when a view is
 * clicked.
 */
package com.milevio.garlera.ui.users;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(SurfaceListFragment.SurfaceAdapter surfaceAdapter) {

    }

    @Override
    public void onClick(View v) {
    }
}
