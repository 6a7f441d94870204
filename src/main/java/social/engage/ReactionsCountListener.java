/*
 * Snapshot listener on a social document for the reactions screen that keeps the fragment's entity
 * and the reactions count text current. On error it logs and replaces the count text with a
 * read-error message. Otherwise it stores the parsed entity and shows the count through the plural
 * resource.
 */
package social.engage;

import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.ui.social.ReactionsFragment;

import timber.log.Timber;
import com.google.firebase.firestore.EventListener;

public class ReactionsCountListener implements EventListener {
    public final ReactionsFragment fragment;

    public ReactionsCountListener(ReactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object documentSnapshotValue, FirebaseFirestoreException e) {
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) documentSnapshotValue;
        if (e != null) {
            Timber.e(e, "Failed to listen for my reaction");
            ((TextView) fragment.binding.reactionsCountView).setText(R.string.error_reading_data);
        } else if (documentSnapshot != null) {
            fragment.entity = documentSnapshot.toObject(SocialEntity.class);
            // A null entity, which toObject returns for a missing document, shows the zero form of
            // the plural. The count is cast to int before it is formatted.
            final int reactionsCount = fragment.entity != null ? ((int) fragment.entity.getReactionsCount()) : 0;
            ((TextView) fragment.binding.reactionsCountView).setText(fragment.getResources().getQuantityString(R.plurals.reactions_count, reactionsCount, reactionsCount));
        }
    }
}
