// Stand-in for com.google.firebase.firestore.CollectionReference of Cloud Firestore (not served): a
// collection of the in-memory store; as a Query it yields all of its documents.
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class CollectionReference extends Query {
    private static final String AUTO_ID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String path;

    CollectionReference(String path, FirebaseFirestore firestore) {
        super(firestore, path, null);
        this.path = path;
    }

    /** The document that holds this collection, or null for a top-level collection. */
    public DocumentReference getParent() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? null : new DocumentReference(path.substring(0, slash), firestore());
    }

    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_ALPHABET.charAt(RANDOM.nextInt(AUTO_ID_ALPHABET.length())));
        }
        return document(id.toString());
    }

    /**
     * A null documentPath is joined as the text null; Firestore's document(String) throws
     * NullPointerException for null.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(FirebaseFirestore.checkPath(path + "/" + documentPath, false), firestore());
    }
}
