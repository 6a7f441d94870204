/*
 * Runs one call for a LifecycleTask and settles source. It checks the caller's token before
 * starting, claims one-time initialization through task.initialized, runs the call, checks the
 * token again, and only then sets the result; any exception fails source unless the caller
 * cancelled, in which case the shared token source is cancelled.
 */
package app.core;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import java.util.concurrent.Callable;

/**
 * One piece of a LifecycleTask's work: initializes the task before its first work, then runs the
 * call and completes the task with its result or failure; a cancel of the caller's token, before
 * or after the call, ends the task cancelled instead.
 */
public final class LifecycleTaskRunnable implements Runnable {
    public final LifecycleTask task;
    public final CancellationToken callerToken;
    public final CancellationTokenSource cancellation;
    public final Callable call;
    public final TaskCompletionSource source;

    public LifecycleTaskRunnable(LifecycleTask task, CancellationToken callerToken, CancellationTokenSource cancellation,
            Callable call, TaskCompletionSource source) {
        this.task = task;
        this.callerToken = callerToken;
        this.cancellation = cancellation;
        this.call = call;
        this.source = source;
    }

    @Override
    public void run() {
        if (callerToken.isCancellationRequested()) {
            cancellation.cancel();
            return;
        }
        try {
            // compareAndSet lets exactly one runnable claim initialization; later ones skip it
            // while the flag is true.
            if (task.initialized.compareAndSet(false, true)) {
                try {
                    task.initialize();
                } catch (MlKitException | RuntimeException e) {
                    // Cleared on failure so the next runnable tries initialize again.
                    task.initialized.set(false);
                    throw e;
                }
            }
            Object result = call.call();
            // A cancel that arrives during the call wins: the result is dropped.
            if (callerToken.isCancellationRequested()) {
                cancellation.cancel();
                return;
            }
            source.setResult(result);
        } catch (Exception e) {
            if (callerToken.isCancellationRequested()) {
                cancellation.cancel();
            } else {
                source.setException(e);
            }
        }
    }
}
