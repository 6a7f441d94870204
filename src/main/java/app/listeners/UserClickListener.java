package app.listeners;

import android.view.View;

import app.firestore.UpdateBatch;
import app.maps.Analytics;
import app.tasks.DefaultTask;
import app.tasks.TaskRunners;
import app.values.MergeOptions;
import app.values.ServerTimestamp;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.UserFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener class for several UserFragment buttons. Index 0 is the friend button, 1 accept, 2
 * reject, 3 remove, 4 activities, 5 and 6 location, 7 photo, and any other value the cover photo.
 */
public final class UserClickListener implements View.OnClickListener {
    public final int index;
    public final UserFragment fragment;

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
                // Three states: a pending request is revoked by deleting requestRef, a friend is
                // removed, otherwise an invitation is written. Only a failure listener is
                // attached.
                if (self0.isRequestSent) {
                    self0.binding.friendButton.setEnabled(false);
                    self0.requestRef.d().addFailureListener(self0.failureListener);
                    Analytics.logEvent(self0.z0(), "friend_revoke_invitation", null, null, null);
                } else if (self0.isFriend) {
                    self0.removeFriend();
                } else {
                    self0.binding.friendButton.setEnabled(false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("invitation_date", ServerTimestamp.VALUE);
                    self0.requestRef.i(map).addFailureListener(self0.failureListener);
                    Analytics.logEvent(self0.z0(), "friend_invite", null, null, null);
                }
                break;
            case 1:
                // Accept and reject are both disabled, so neither can be pressed while the write
                // is pending.
                fragment.binding.acceptButton.setEnabled(false);
                fragment.binding.rejectButton.setEnabled(false);
                Map<String, Object> map = new HashMap<>();
                map.put("connection_date", ServerTimestamp.VALUE);
                // Both friend documents and the removal of the incoming request go into one batch
                // commit.
                UpdateBatch batch = fragment.firestore.a();
                batch.set(fragment.friendsRef, map, MergeOptions.MERGE);
                batch.set(fragment.viewerFriendRef, map, MergeOptions.MERGE);
                batch.delete(fragment.incomingRequestRef);
                ((DefaultTask<Void>) batch.commit())
                        .addFailureListener(TaskRunners.MAIN, fragment.failureListener);
                Analytics.logEvent(fragment.z0(), "friend_accept_invitation", null, null, null);
                break;
            case 2:
                fragment.binding.acceptButton.setEnabled(false);
                fragment.binding.rejectButton.setEnabled(false);
                fragment.incomingRequestRef.d()
                        .addFailureListener(fragment.failureListener);
                Analytics.logEvent(fragment.z0(), "friend_reject_invitation", null, null, null);
                break;
            case 3:
                fragment.removeFriend();
                break;
            case 4:
                fragment.navigateToActivities(null, ActivityType.ANY);
                break;
            case 5:
            case 6:
              fragment.openLocation();
              break;
            case 7:
                this.fragment.openGallery(this.fragment.user.photoId);
                break;
            default:
                this.fragment.openGallery(this.fragment.user.coverPhotoId);
                break;
        }
    }
}
