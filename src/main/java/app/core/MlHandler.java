/*
 * Lazily builds one shared instance that owns a Handler on a dedicated background HandlerThread,
 * guarded by a static lock. submit does not post to that Handler: it wraps the Callable and a new
 * TaskCompletionSource in a CallableRunner, runs it on Dispatchers.INSTANCE and returns the
 * source's Task.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class MlHandler {
    public static final Object lock = new Object();
    public static MlHandler instance;
    public Handler localHandler;

    public <ResultT> Task<ResultT> submit(Callable<ResultT> call) {
        TaskCompletionSource source =
                new TaskCompletionSource<>();
        CallableRunner starter = new CallableRunner(call, source);
        Dispatchers.INSTANCE.execute(starter);

        return source.getTask();
    }

    public MlHandler(Looper looper)  {
        this.localHandler = new Handler(looper);
    }

    public static MlHandler getInstance()  {
        synchronized(lock)
        {
            if(instance == null)
            {
                // The thread is started before getLooper, which returns null for a thread that is
                // not running and otherwise waits until its looper exists; the lock keeps
                // concurrent first callers from making two threads and instances.
                HandlerThread handlerthread = new HandlerThread("MLHandler", 9);
                handlerthread.start();
                Looper looper = handlerthread.getLooper();
                instance = new MlHandler(looper);
            }
            return instance;
        }
    }
}
