package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import common.Assertions;
import errors.ProcessException;
import measurement.TaskRunnable;
import tasks.CancellationToken;
import tasks.ExecutableTask;
import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Reference-counted work. runTask may only be called while refCount is above zero.
 */
public abstract class LifecycleTask {

    public final AtomicInteger refCount = new AtomicInteger(0);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final PlaceKey tasks = new PlaceKey();

    public abstract void initialize() throws ProcessException;

    public abstract void release();

    public <T> Task<T> runTask(Executor executor, Callable<T> call, CancellationToken cancellationtoken) {
        Assertions.checkState(refCount.get() > 0);
        // An already-cancelled token yields a cancelled task and schedules nothing.
        if (cancellationtoken.isCancelled()) {
            ExecutableTask<T> executabletask = new ExecutableTask<>();
            executabletask.cancel();
            return executabletask;
        }
        // A second, internal token is created, and the completion source is tied to it rather than
        // to the caller's token.
        CancellationToken cancellationtoken1 = new CancellationToken(1);
        TaskCompletionSource source =
                new TaskCompletionSource<>((CancellationToken)
                        cancellationtoken1.source);
        NavArgsSupport args =
                new NavArgsSupport(
                        executor,
                        cancellationtoken,
                        cancellationtoken1,
                        source);

        // The work is queued on tasks rather than run here. The caller gets source's task
        // immediately.
        tasks.add(args, new TaskRunnable(this, cancellationtoken, cancellationtoken1, call, source));
        return source.task;
    }
}
