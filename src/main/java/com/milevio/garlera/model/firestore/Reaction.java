/*
 * saveReaction adds or removes the signed-in user's reaction on a social entity document and
 * adjusts the entity's counters in one write batch, so the counter change and the reaction
 * document commit together or not at all. The reaction document lives in the entity's "reactions"
 * subcollection under the user's uid, which allows one reaction per user per entity. Reaction
 * itself is the stored document: the emoji in c and a server-set time.
 */
package com.milevio.garlera.model.firestore;

import android.content.Context;

import app.maps.Analytics;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.Timestamp;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.ServerTimestamp;
import com.google.firebase.firestore.SetOptions;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.firestore.WriteBatch;

public class Reaction {
    public static final String COLLECTION_NAME = "reactions";
    public static final String CLAP = "👏";
    public static final String FAST = "🚅";
    public static final String FIRE = "🔥";
    public static final String IN_LOVE = "😍";
    public static final String STRONG = "💪";
    public static final String THUMBS_UP = "👍";
    public static final String WOW = "😮";
    @ServerTimestamp
    public Timestamp r_time;
    /**
     * Defaults to the THUMBS_UP emoji string.
     */
    public String c = THUMBS_UP;

    public static Task<Void> saveReaction(final Context context, final FirebaseFirestore db, final DocumentReference entityDocumentReference, final SocialEntity socialEntity, final Reaction reaction) {
        // Requires a signed-in user, because getCurrentUser returns null otherwise and the uid
        // lookup would throw.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        DocumentReference reactionDocumentReference = entityDocumentReference.collection(Reaction.COLLECTION_NAME).document(currentUser.getUid());
        // A non-null reaction means add and null means revoke; the same flag picks the analytics
        // event name.
        boolean addOrRemove = reaction != null;

        Analytics.logEvent(context, addOrRemove ? "reaction" : "reaction_revoke", entityDocumentReference.getPath(), null, "activity");

        //reactionsCount can be null
        final WriteBatch batch = db.batch();
        Map<String, Object> updates = new HashMap<>();
        if (addOrRemove) {
            // When the local copy shows no counter yet, the field is written as a literal 1
            // instead of an increment. Otherwise the server adds 1 to whatever value it currently
            // holds.
            updates.put(SocialEntity.REACTIONS_COUNT, (socialEntity.reactionsCount == null ? Integer.valueOf(1) : FieldValue.increment(1L)));

            updates.put(SocialEntity.INTERACTION_COUNT, (socialEntity.interactionsCount == null ? Integer.valueOf(1) : FieldValue.increment(1L)));
            updates.put(SocialEntity.INTERACTION_TIME, FieldValue.serverTimestamp());

            // update of the entity document with the parsed counters
            batch.update(entityDocumentReference, updates);
            batch.set(reactionDocumentReference, reaction);
        } else {
            // Revoking always decrements reactionsCount, decrements interactionsCount only when
            // the local copy has one, and leaves interactionTime unchanged.
            updates.put(SocialEntity.REACTIONS_COUNT, FieldValue.increment(-1L));

            if(socialEntity.interactionsCount != null) {
                updates.put(SocialEntity.INTERACTION_COUNT, FieldValue.increment(-1L));
            }

            batch.update(entityDocumentReference, updates);
            batch.delete(reactionDocumentReference);
        }

        // batch.update requires the entity document to exist, so if it is missing the whole commit
        // fails, including the reaction write.
        return batch.commit();
    }
}
