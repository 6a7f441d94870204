/*
 * Snapshot listener on the commented document that keeps the fragment's social entity current and
 * shows the comment count. On error it logs and returns, leaving the previous entity and text in
 * place. Otherwise it replaces fragment.entity and formats the count with the plural resource,
 * using zero when the document or its count is missing.
 */
package social.engage;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.ui.social.CommentsFragment;

import timber.log.Timber;
import com.google.firebase.firestore.EventListener;

public class CommentsCountListener implements EventListener {
    public final CommentsFragment fragment;

    public CommentsCountListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object querySnapshotValue, FirebaseFirestoreException e) {
        DocumentSnapshot querySnapshot = (DocumentSnapshot) querySnapshotValue;
        if (e != null) {
            Timber.e(e);
            return;
        }

        fragment.entity = querySnapshot.toObject(SocialEntity.class);
        // The null check on commentsCount comes before the getter, so a missing field reads as
        // zero.
        final int commentsCount = fragment.entity != null &&
                fragment.entity.commentsCount != null ? ((int) fragment.entity.getCommentsCount()) : 0;
        fragment.binding.commentCount.setText(fragment.getResources().getQuantityString(R.plurals.comments_count, commentsCount, commentsCount));
    }
}
