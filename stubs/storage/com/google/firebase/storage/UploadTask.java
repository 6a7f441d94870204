// Stand-in for com.google.firebase.storage.UploadTask of Firebase Storage (not served): bytes
// written to an object's file of the local-disk replacement.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask() {
    }

    /**
     * Carries nothing, unlike Firebase's, which gives the object's metadata.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
