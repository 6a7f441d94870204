// Stand-in for com.google.firebase.firestore.FirebaseFirestore of Cloud Firestore (not served): a
// small working replacement that keeps every document in memory in this process. Writes apply at
// once and their Tasks complete at once; queries filter and sort the stored documents; snapshot
// listeners get a first snapshot and then one after every change of their result, delivered on the
// main thread as the real client does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Guards documents and listeners. */
    final Object lock = new Object();
    /** Document path ("users/u1/photos/p1") to its fields. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>(Values::comparePaths);
    private final List<SnapshotListener> listeners = new ArrayList<>();

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            // The instance is created on its own, with no FirebaseApp behind it; the real
            // getInstance uses the default FirebaseApp.
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(checkPath(collectionPath, true), this);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(checkPath(documentPath, false), this);
    }

    public Query collectionGroup(String collectionId) {
        if (collectionId == null || collectionId.contains("/")) {
            throw new IllegalArgumentException("Invalid collectionId '" + collectionId + "'. Collection IDs must not contain '/'.");
        }
        return new Query(this, null, collectionId);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Runs the function once with a transaction that reads the current documents; its writes are
     * applied together when it returns. A failing function or write fails the returned task and
     * writes nothing.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        Transaction transaction = new Transaction(this);
        TResult result;
        try {
            synchronized (lock) {
                // The function runs once, on the caller's thread, while the store lock is held,
                // and is never retried; the real client runs it off the calling thread and may run
                // it again when documents it read change.
                result = updateFunction.apply(transaction);
                commitLocked(transaction.mutations);
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        notifyListeners();
        return Tasks.forResult(result);
    }

    static String checkPath(String path, boolean collection) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided path must not be null or empty.");
        }
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
        }
        if (collection && segments.length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + segments.length);
        }
        if (!collection && segments.length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + segments.length);
        }
        return path;
    }

    // ---- the store -----------------------------------------------------------------------------

    Map<String, Object> readDocument(String path) {
        synchronized (lock) {
            return Values.copyMap(documents.get(path));
        }
    }

    Task<Void> commit(List<Mutation> mutations) {
        try {
            synchronized (lock) {
                commitLocked(mutations);
            }
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        notifyListeners();
        return Tasks.forResult(null);
    }

    /** Applies all of them or, when one fails, none. */
    private void commitLocked(List<Mutation> mutations) throws FirebaseFirestoreException {
        Timestamp commitTime = Timestamp.now();
        Map<String, Map<String, Object>> staged = new HashMap<>();
        for (Mutation mutation : mutations) {
            Map<String, Object> current = staged.containsKey(mutation.path) ? staged.get(mutation.path) : documents.get(mutation.path);
            staged.put(mutation.path, mutation.apply(current, commitTime));
        }
        for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
            if (entry.getValue() == null) {
                documents.remove(entry.getKey());
            } else {
                documents.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The documents of the query, filtered, ordered, bounded and limited. */
    List<QueryDocumentSnapshot> runQuery(Query query) {
        List<QueryDocumentSnapshot> candidates = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                if (query.holds(entry.getKey())) {
                    candidates.add(new QueryDocumentSnapshot(this, entry.getKey(), Values.copyMap(entry.getValue())));
                }
            }
        }
        return query.apply(candidates);
    }

    // ---- listeners -----------------------------------------------------------------------------

    ListenerRegistration listen(DocumentReference document, Query query, EventListener<?> listener) {
        final SnapshotListener entry = new SnapshotListener(document, query, listener);
        synchronized (lock) {
            listeners.add(entry);
        }
        entry.deliverIfChanged(true);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                entry.active = false;
                synchronized (lock) {
                    listeners.remove(entry);
                }
            }
        };
    }

    private void notifyListeners() {
        List<SnapshotListener> current;
        synchronized (lock) {
            current = new ArrayList<>(listeners);
        }
        for (SnapshotListener entry : current) {
            entry.deliverIfChanged(false);
        }
    }

    private final class SnapshotListener {
        final DocumentReference document;
        final Query query;
        final EventListener<?> listener;
        volatile boolean active = true;
        /** What the listener was last given: a document's fields or a query's paths and fields. */
        private Object lastState;

        SnapshotListener(DocumentReference document, Query query, EventListener<?> listener) {
            this.document = document;
            this.query = query;
            this.listener = listener;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliverIfChanged(boolean first) {
            final Object snapshot;
            Object state;
            if (document != null) {
                Map<String, Object> data = readDocument(document.getPath());
                snapshot = new DocumentSnapshot(FirebaseFirestore.this, document.getPath(), data);
                state = data == null ? Collections.singletonList(null) : Collections.singletonList(data);
            } else {
                List<QueryDocumentSnapshot> documents = runQuery(query);
                snapshot = new QuerySnapshot(query, documents);
                List<Object> paths = new ArrayList<>();
                for (QueryDocumentSnapshot doc : documents) {
                    paths.add(doc.getReference().getPath());
                    paths.add(doc.data);
                }
                state = paths;
            }
            synchronized (this) {
                if (!first && Values.equal(lastState, state)) {
                    return;
                }
                lastState = state;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every snapshot arrives with a null error, so listeners here never see a
                    // failure, whereas the real client reports errors such as PERMISSION_DENIED
                    // through this argument.
                    if (active) {
                        ((EventListener) listener).onEvent(snapshot, null);
                    }
                }
            });
        }
    }
}
