/*
 * Bridges a Callable to a task: run completes the source at most once, with the result or the
 * thrown exception.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * Runs a callable and completes the source with its result, or with the exception it threw.
 */
public final class CallableRunner implements Runnable {
    public final Callable<?> call;
    public final TaskCompletionSource source;

    public CallableRunner(Callable<?> call, TaskCompletionSource source) {
        this.call = call;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(call.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
