/*
 * Base for work with setup and teardown hooks whose calls run as queued tasks. runTask needs a
 * positive reference count and returns a canceled Task at once if the caller's token is already
 * canceled. Otherwise it binds a fresh completion source to an internal token and queues a
 * LifecycleTaskRunnable on the shared TaskQueue through a CancellableExecutor that carries both
 * tokens, returning the source's Task.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.TaskQueue;

public abstract class LifecycleTask {

    /**
     * Number of active users; runTask refuses to run while it is zero.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final TaskQueue tasks = new TaskQueue();
    /** Set once initialize() has run for the queued work (LifecycleTaskRunnable). */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public abstract void initialize() throws MlKitException;

    public abstract void release();

    public <T> Task<T> runTask(Executor executor, Callable<T> call, CancellationToken cancellationtoken) {
        // Throws IllegalStateException when no user holds a reference, for example before any
        // count was taken.
        Preconditions.checkState(refCount.get() > 0);
        if (cancellationtoken.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        // The returned task is bound to this internal token, so cancelling this source cancels the
        // task whatever happens to the caller's token.
        CancellationTokenSource cancellationtoken1 = new CancellationTokenSource();
        TaskCompletionSource source =
                new TaskCompletionSource<>((CancellationToken)
                        cancellationtoken1.getToken());
        CancellableExecutor args =
                new CancellableExecutor(
                        executor,
                        cancellationtoken,
                        cancellationtoken1,
                        source);

        tasks.submit(args, new LifecycleTaskRunnable(this, cancellationtoken, cancellationtoken1, call, source));
        return source.getTask();
    }
}
