// Stand-in for com.google.firebase.firestore.WriteBatch of Cloud Firestore (not served): writes
// gathered and applied to the in-memory store together on commit(); if one fails (an update of a
// missing document), none is applied.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Mutation> mutations = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return set(documentRef, data, SetOptions.OVERWRITE);
    }

    /**
     * No checks are made on the arguments here, unlike the library, which throws when the document
     * reference, data or options is null, and also when the reference belongs to another Firestore
     * instance.
     */
    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        verifyNotCommitted();
        mutations.add(Mutation.set(documentRef, data, options));
        return this;
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        verifyNotCommitted();
        mutations.add(Mutation.update(documentRef, data));
        return this;
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        verifyNotCommitted();
        mutations.add(Mutation.update(documentRef, field, value, moreFieldsAndValues));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        verifyNotCommitted();
        mutations.add(Mutation.delete(documentRef));
        return this;
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        return firestore.commit(mutations);
    }

    private void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
