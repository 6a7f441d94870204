/*
 * Turns a tap on a user row into navigation to that user's location sheet, reading only the
 * adapter's fragment and the uid of the user given at construction.
 */
package com.milevio.garlera.ui.users;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.firestore.UserLocation;

/**
 * A tap on a user on the trail opens that user's live location sheet over the map.
 */
public class UserLocationClickListener implements View.OnClickListener {

    public final UsersGarleRaFragment.LocationsAdapter adapter;
    public final UserLocation user;

    public UserLocationClickListener(UsersGarleRaFragment.LocationsAdapter adapter, UserLocation user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UsersGarleRaFragment fragment = adapter.fragment;
        // A global action is used, so the sheet opens from whatever destination is current without
        // needing an action of its own.
        NavHostFragment.findNavController(fragment).navigate(MainNavDirections.actionGlobalUserBottomSheet(user.uid));
    }
}
