// Stand-in for com.google.firebase.storage.FileDownloadTask of Firebase Storage (not served): an
// object of the local-disk replacement copied into a file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() {
    }

    /**
     * Holds no byte counts, unlike Firebase's.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
