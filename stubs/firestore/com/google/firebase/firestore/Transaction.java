// Stand-in for com.google.firebase.firestore.Transaction of Cloud Firestore (not served): reads the
// in-memory store and gathers writes that FirebaseFirestore.runTransaction applies together.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<Mutation> mutations = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!mutations.isEmpty()) {
            throw new FirebaseFirestoreException("Firestore transactions require all reads to be executed before all writes.",
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return new DocumentSnapshot(firestore, documentRef.getPath(), firestore.readDocument(documentRef.getPath()));
    }

    /**
     * No checks are made on the arguments here, unlike the library, which throws a
     * NullPointerException when the document reference or the data is null.
     */
    public Transaction set(DocumentReference documentRef, Object data) {
        mutations.add(Mutation.set(documentRef, data, SetOptions.OVERWRITE));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        mutations.add(Mutation.set(documentRef, data, options));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        mutations.add(Mutation.update(documentRef, data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        mutations.add(Mutation.update(documentRef, field, value, moreFieldsAndValues));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        mutations.add(Mutation.delete(documentRef));
        return this;
    }
}
