// Stand-in for com.google.firebase.firestore.DocumentReference of Cloud Firestore (not served): the
// path of one document of the in-memory store, with its reads, writes and listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final String path;
    private final FirebaseFirestore firestore;

    DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference getParent() {
        return new CollectionReference(path.substring(0, path.lastIndexOf('/')), firestore);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(FirebaseFirestore.checkPath(path + "/" + collectionPath, true), firestore);
    }

    public Task<Void> set(Object data) {
        return set(data, SetOptions.OVERWRITE);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.commit(Collections.singletonList(Mutation.set(this, data, options)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.commit(Collections.singletonList(Mutation.update(this, data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.commit(Collections.singletonList(Mutation.update(this, field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(Mutation.delete(this)));
    }

    public Task<DocumentSnapshot> get() {
        // The snapshot is read from the in-memory store and the task is already complete when
        // returned, whereas the real get() answers asynchronously from the server or the local
        // cache.
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.readDocument(path)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, null, listener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocumentReference)) return false;
        DocumentReference that = (DocumentReference) o;
        return path.equals(that.path) && firestore == that.firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
