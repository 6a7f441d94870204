/*
 * Handles a loaded reaction document for one activity in the user's activity list. It caches the
 * reaction in the outer fragment's map, keyed by activity, and rebinds the reaction button only if
 * the row still shows that activity. A snapshot with no document maps to null, which is cached and
 * bound as not reacted.
 */
package com.milevio.garlera.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.firestore.ActivityFB;
import com.milevio.garlera.model.firestore.Reaction;

import app.listeners.ActivityViewHolder;
import com.milevio.garlera.databinding.ListItemActivityBinding;

public class ReactionLoadListener implements OnSuccessListener<DocumentSnapshot> {

    private final UserActivitiesFragment.ActivityAdapter adapter;
    private final ActivityFB activity;
    private final ActivityViewHolder query;
    private final ListItemActivityBinding holder;
    private final UserActivitiesFragment.ActivityWithSocial countView;

    public ReactionLoadListener(UserActivitiesFragment.ActivityAdapter adapter,
                                ActivityFB activity,
                                ActivityViewHolder query,
                                ListItemActivityBinding holder,
                                UserActivitiesFragment.ActivityWithSocial countView) {
        this.adapter = adapter;
        this.activity = activity;
        this.query = query;
        this.holder = holder;
        this.countView = countView;
    }

    @Override
    public void onSuccess(DocumentSnapshot result) {
        final Reaction reaction = result.toObject(Reaction.class);
        // The map is written before the position check, so the result is kept even when the row no
        // longer shows this activity.
        adapter.outer.reactionsByActivity.put(activity, reaction);
        // The holder may have been recycled since the load started. The bounds check catches
        // NO_POSITION (-1) and a shrunken list, and the id comparison catches a holder now bound
        // to another activity.
        final int position = query.getAdapterPosition();
        // only bind if the view holder still shows the same activity
        if (position >= 0 &&
                position < adapter.outer.differ.getCurrentList().size() &&
                adapter.outer.differ.getCurrentList().get(position).activity.id.equals(activity.id)) {
            ((MaterialButton) holder.socialBar.reactionButton).setEnabled(true);
            // The third argument is true exactly when a reaction document was found.
            adapter.bindReaction(holder, countView, reaction != null);
        }
    }
}
