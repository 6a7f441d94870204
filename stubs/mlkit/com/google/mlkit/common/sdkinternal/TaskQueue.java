// Stand-in for com.google.mlkit.common.sdkinternal.TaskQueue (ML Kit common, not served): runs the
// submitted tasks one after another, in the order given, each on its own executor.
package com.google.mlkit.common.sdkinternal;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class TaskQueue {
    private final Queue<Runnable> pending = new ArrayDeque<>();
    private boolean running;

    public void submit(Executor executor, Runnable task) {
        synchronized (pending) {
            pending.add(() -> executor.execute(() -> {
                try {
                    task.run();
                } finally {
                    next();
                }
            }));
            if (running) {
                return;
            }
            running = true;
        }
        next();
    }

    private void next() {
        Runnable step;
        synchronized (pending) {
            step = pending.poll();
            if (step == null) {
                running = false;
                return;
            }
        }
        try {
            step.run();
        } catch (RuntimeException e) {
            next();
            throw e;
        }
    }
}
