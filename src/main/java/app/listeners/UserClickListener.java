/*
 * Carries out one of the profile screen's button actions, chosen by the index given when the
 * listener is created. The actions cover the friendship state: sending or revoking an invitation,
 * accepting or rejecting an incoming one, and removing a friend. Other indexes open the user's
 * activities, location, profile photo or cover photo. Firestore writes go through references kept
 * on the fragment. Only failures are handled here, through the fragment's failureListener, and
 * each friendship action also logs an analytics event.
 */
package app.listeners;

import android.view.View;

import com.google.firebase.firestore.WriteBatch;
import app.maps.Analytics;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.UserFragment;

import java.util.HashMap;
import java.util.Map;

public final class UserClickListener implements View.OnClickListener {
    public final int index;
    public final UserFragment fragment;

    /**
     * Every index reaches the default branch, so the fragment is always stored.
     */
    public UserClickListener(UserFragment fragment, int index) {
        this.index = index;
        switch(index) {
            default:
                this.fragment = fragment;
                break;
        }
    }
    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                UserFragment self0 = this.fragment;
                // The friend button toggles on the fragment's flags: a sent request is revoked
                // first, then an existing friendship is removed, and otherwise a new invitation is
                // written.
                if (self0.isRequestSent) {
                    // The button is disabled before the write to block repeated taps; this
                    // listener attaches no success handler.
                    self0.binding.friendButton.setEnabled(false);
                    self0.requestRef.delete().addOnFailureListener(self0.failureListener);
                    Analytics.logEvent(self0.requireContext(), "friend_revoke_invitation", null, null, null);
                } else if (self0.isFriend) {
                    self0.removeFriend();
                } else {
                    self0.binding.friendButton.setEnabled(false);
                    Map<String, Object> map = new HashMap<>();
                    // The invitation date is set by the Firestore server rather than the device
                    // clock.
                    map.put("invitation_date", FieldValue.serverTimestamp());
                    self0.requestRef.set(map).addOnFailureListener(self0.failureListener);
                    Analytics.logEvent(self0.requireContext(), "friend_invite", null, null, null);
                }
                break;
            case 1:
                fragment.binding.acceptButton.setEnabled(false);
                fragment.binding.rejectButton.setEnabled(false);
                Map<String, Object> map = new HashMap<>();
                map.put("connection_date", FieldValue.serverTimestamp());
                // The batch applies both friend entries and the removal of the incoming request
                // together, so either all of them are saved or none are.
                WriteBatch batch = fragment.firestore.batch();
                // merge keeps any other fields already stored in both friend documents.
                batch.set(fragment.friendsRef, map, SetOptions.merge());
                batch.set(fragment.viewerFriendRef, map, SetOptions.merge());
                batch.delete(fragment.incomingRequestRef);
                batch.commit()
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, fragment.failureListener);
                Analytics.logEvent(fragment.requireContext(), "friend_accept_invitation", null, null, null);
                break;
            case 2:
                fragment.binding.acceptButton.setEnabled(false);
                fragment.binding.rejectButton.setEnabled(false);
                fragment.incomingRequestRef.delete()
                        .addOnFailureListener(fragment.failureListener);
                Analytics.logEvent(fragment.requireContext(), "friend_reject_invitation", null, null, null);
                break;
            case 3:
                fragment.removeFriend();
                break;
            case 4:
                // Opens the activity list with no uid and the ANY activity type.
                fragment.navigateToActivities(null, ActivityType.ANY);
                break;
            case 5:
            // Indexes 5 and 6 perform the same action.
            case 6:
              fragment.openLocation();
              break;
            case 7:
                this.fragment.openGallery(this.fragment.user.photoId);
                break;
            // Any index above 7 opens the cover photo.
            default:
                this.fragment.openGallery(this.fragment.user.coverPhotoId);
                break;
        }
    }
}
