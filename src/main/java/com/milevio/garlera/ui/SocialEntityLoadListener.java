package com.milevio.garlera.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.SocialEntity;

import timber.log.Timber;

/**
 * Stores the social counts read from an activity's document in the screen's cache, keyed by the
 * activity's externalId, and rebinds the activity's row so that the counts appear.
 */
public class SocialEntityLoadListener implements OnCompleteListener<DocumentSnapshot> {
    public final MyActivitiesFragment.ActivitiesAdapter owner;
    public final RecordedActivity activity;

    public SocialEntityLoadListener(MyActivitiesFragment.ActivitiesAdapter owner, RecordedActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if (!task.isSuccessful()) {
            Timber.e(task.getException());
            return;
        }
        DocumentSnapshot snapshot = task.getResult();
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        SocialEntity socialEntity = snapshot.toObject(SocialEntity.class);
        if (socialEntity == null) {
            return;
        }
        owner.fragment.socialEntities.put(activity.externalId, socialEntity);
        int position = owner.fragment.differ.getCurrentList().indexOf(activity);
        if (position >= 0) {
            owner.notifyItemChanged(position);
        }
    }
}
