// Stand-in for com.google.firebase.storage.StreamDownloadTask of Firebase Storage (not served): an
// object of the local-disk replacement opened for reading.
package com.google.firebase.storage;

import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    StreamDownloadTask() {
    }

    /**
     * Only the stream; Firebase's snapshot also reports byte counts.
     */
    public static class TaskSnapshot {
        private final InputStream stream;
        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
