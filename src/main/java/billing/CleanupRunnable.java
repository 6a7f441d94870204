/*
 * Body of a cleaner thread. It blocks on a reference queue and calls clean() on each reference
 * that the garbage collector puts on it.
 */
package billing;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import app.core.CleanableReference;

/**
 * The cleaner thread's loop: cleans each queued reference until none is registered any more.
 */
public class CleanupRunnable implements Runnable {
    public final ReferenceQueue<Object> queue;
    public final Set<CleanableReference> references;

    public CleanupRunnable(ReferenceQueue<Object> queue, Set<CleanableReference> references) {
        this.queue = queue;
        this.references = references;
    }

    @Override
    public void run() {
        // The emptiness check runs before each blocking remove(). The thread therefore stops,
        // rather than waits, once no reference is registered.
        while (!references.isEmpty()) {
            try {
                // Every reference enqueued on this queue must be a CleanableReference for the cast
                // to hold.
                CleanableReference reference = (CleanableReference) queue.remove();
                reference.clean();
            } catch (InterruptedException e) {
                // Interrupting the thread is the other way to end the loop.
                return;
            }
        }
    }
}
