/*
 * Chains SyncTask.uploadEntities after another Task. The finished task is not inspected, and the
 * continuation's result is whatever uploadEntities returns.
 */
package app.dispatch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.model.firestore.sync.SyncTask;

/**
 * Continues a sync task's download with the upload of its pending local entities.
 */
public final class SyncUploadContinuation implements Continuation {
    public final SyncTask target;

    public SyncUploadContinuation(SyncTask target) {
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // Kind 24.
        return this.target.uploadEntities();
    }
}
