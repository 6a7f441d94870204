package com.milevio.garlera.model.firestore;

import android.content.Context;

import app.maps.Analytics;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import gb.j_2;

import h9.i_2;

import java.util.HashMap;
import java.util.Map;

import oc.p_2;
import oc.q_2;

import qb.r_2;

import u3.m_2;

/**
 * A user's reaction to a social entity. c holds the chosen emoji and defaults to THUMBS_UP.
 */
public class Reaction {
    public static final String COLLECTION_NAME = "reactions";
    public static final String CLAP = "👏";
    public static final String FAST = "🚅";
    public static final String FIRE = "🔥";
    public static final String IN_LOVE = "😍";
    public static final String STRONG = "💪";
    public static final String THUMBS_UP = "👍";
    public static final String WOW = "😮";
    @p_2
    public j_2 r_time;
    public String c = THUMBS_UP;

    /**
     * A null reaction means revoke. The reaction document sits in the entity's "reactions"
     * subcollection, keyed by a value from the current user.
     */
    public static i_2<Void> saveReaction(final Context context, final FirebaseFirestore db, final DocumentReference entityDocumentReference, final SocialEntity socialEntity, final Reaction reaction) {
        r_2 currentUser = FirebaseAuth.getInstance().f;
        DocumentReference reactionDocumentReference = entityDocumentReference.collection(Reaction.COLLECTION_NAME).document(currentUser.F1());
        boolean addOrRemove = reaction != null;

        // The event name follows the add or revoke choice.
        Analytics.logEvent(context, addOrRemove ? "reaction" : "reaction_revoke", entityDocumentReference.h(), null, "activity");

        //reactionsCount can be null
        final m_2 batch = db.a();
        Map<String, Object> updates = new HashMap<>();
        if (addOrRemove) {
            // When the entity has no counter yet, it is set directly to 1.
            updates.put(SocialEntity.REACTIONS_COUNT, (socialEntity.reactionsCount == null ? Integer.valueOf(1) : oc.i_2.b(1L)));

            updates.put(SocialEntity.INTERACTION_COUNT, (socialEntity.interactionsCount == null ? Integer.valueOf(1) : oc.i_2.b(1L)));
            // The interaction time is refreshed only when a reaction is added, never on revoke.
            updates.put(SocialEntity.INTERACTION_TIME, oc.i_2.a);

            // update of the entity document with the parsed counters
            batch.M(entityDocumentReference, ((FirebaseFirestore) batch.b).g.j(updates));
            // The counter update and the reaction write go into the same batch.
            batch.J(reactionDocumentReference, reaction, q_2.c);
        } else {
            // reactionsCount always gets the -1 update. interactionsCount gets it only if the
            // entity already has one.
            updates.put(SocialEntity.REACTIONS_COUNT, oc.i_2.b(-1L));

            if(socialEntity.interactionsCount != null) {
                updates.put(SocialEntity.INTERACTION_COUNT, oc.i_2.b(-1L));
            }

            batch.M(entityDocumentReference, ((FirebaseFirestore) batch.b).g.j(updates));
            batch.D(reactionDocumentReference);
        }

        return batch.B();
    }
}
