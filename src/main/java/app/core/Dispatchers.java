/*
 * Forwards every command to one cached thread pool held by the enum's single constant.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor that MlHandler hands its work to: a pool of background threads.
 */
public enum Dispatchers implements Executor {
    INSTANCE;

    /**
     * Cached: threads are made on demand and idle ones are reused.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
