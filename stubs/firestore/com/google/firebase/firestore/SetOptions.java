// Stand-in for com.google.firebase.firestore.SetOptions of Cloud Firestore (not served): whether a
// set() replaces the document or merges into it.
package com.google.firebase.firestore;

public final class SetOptions {
    static final SetOptions OVERWRITE = new SetOptions(false);

    private static final SetOptions MERGE_ALL_FIELDS = new SetOptions(true);

    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return MERGE_ALL_FIELDS;
    }
}
