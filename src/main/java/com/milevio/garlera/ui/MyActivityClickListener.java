/*
 * Opens the comments screen for a tapped activity, passing the full Firestore path of its document
 * so the destination can locate that document again.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.firestore.DocumentReference;
import com.milevio.garlera.MainNavDirections;

public class MyActivityClickListener implements View.OnClickListener {
    public final DocumentReference document;
    public final MyActivitiesFragment.ActivitiesAdapter owner;

    public MyActivityClickListener(MyActivitiesFragment.ActivitiesAdapter owner, DocumentReference document) {
        this.owner = owner;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        MainNavDirections.ActionGlobalCommentsFragment action = MainNavDirections.actionGlobalCommentsFragment(document.getPath());
        // The nav controller is looked up from the owning adapter's fragment at click time, so the
        // listener never holds a controller of its own.
        NavHostFragment.findNavController(owner.fragment).navigate(action);
    }
}
