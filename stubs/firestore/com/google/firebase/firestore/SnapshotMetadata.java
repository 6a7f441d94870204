// Stand-in for com.google.firebase.firestore.SnapshotMetadata of Cloud Firestore (not served): the
// in-memory store has no server to wait for, so a snapshot never holds unacknowledged writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
