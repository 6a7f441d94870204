// Stand-in for androidx.room:room-guava's GuavaRoom (not served by the registry): runs a DAO
// query on the database's executors and hands back a Guava ListenableFuture of its result.
package androidx.room.guava;

import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

public class GuavaRoom {

    private GuavaRoom() {
    }

    /**
     * Runs the callable on the transaction executor when it writes in a transaction, else on the
     * query executor.
     */
    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase database, boolean inTransaction, Callable<T> callable) {
        ListenableFutureTask<T> task = ListenableFutureTask.create(callable);
        if (inTransaction) {
            database.getTransactionExecutor().execute(task);
        } else {
            database.getQueryExecutor().execute(task);
        }
        return task;
    }
}
