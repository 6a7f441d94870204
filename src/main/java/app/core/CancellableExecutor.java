/*
 * Wraps an executor so a refused submission still settles the task: it cancels the shared token
 * source when the caller already asked to cancel, else fails source with the exception, and in
 * both cases rethrows it.
 */
package app.core;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Executor;

/**
 * The executor a LifecycleTask's work runs on: where the executor refuses the work, the task ends
 * cancelled when the caller has cancelled it, else failed with the refusal.
 */
public final class CancellableExecutor implements Executor {
    public final Executor executor;
    public final CancellationToken callerToken;
    public final CancellationTokenSource cancellation;
    public final TaskCompletionSource source;

    public CancellableExecutor(Executor executor, CancellationToken callerToken, CancellationTokenSource cancellation,
            TaskCompletionSource source) {
        this.executor = executor;
        this.callerToken = callerToken;
        this.cancellation = cancellation;
        this.source = source;
    }

    @Override
    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            if (callerToken.isCancellationRequested()) {
                // Goes through the token source rather than source, so the refusal is not recorded
                // as a failure.
                cancellation.cancel();
            } else {
                source.setException(e);
            }
            // Rethrown so the submitter also sees the refusal.
            throw e;
        }
    }
}
