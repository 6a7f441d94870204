/*
 * Handles a click on one of the user's own activity rows by navigating to the reactions screen.
 * The activity's Firestore document path is passed as the argument, and a disableReaction flag is
 * set to true, so the list opens with reacting turned off.
 */
package com.milevio.garlera.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.firestore.DocumentReference;
import com.milevio.garlera.MainNavDirections;

/**
 * Opens the reactions of one of my own activities. The user cannot react to their own activity,
 * so the list opens with reacting disabled.
 */
public class DisableReactionClickListener implements View.OnClickListener {
    public final MyActivitiesFragment.ActivitiesAdapter owner;
    public final DocumentReference document;

    public DisableReactionClickListener(MyActivitiesFragment.ActivitiesAdapter owner, DocumentReference document) {
        this.owner = owner;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        MainNavDirections.ActionGlobalReactionsFragment action = MainNavDirections.actionGlobalReactionsFragment(document.getPath());
        action.arguments.put("disableReaction", true);
        // The NavController comes from the adapter's fragment, so the click must happen while that
        // fragment is attached to a navigation host.
        NavHostFragment.findNavController(owner.fragment).navigate(action);
    }
}
