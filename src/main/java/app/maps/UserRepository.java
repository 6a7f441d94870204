/*
 * Loads user profiles from the Firestore users collection through a process-wide singleton.
 * loadUser hands a UserLoadTask to a thread pool and returns that task's Task at once; the task
 * completes from the in-memory cache or from a Firestore read. Successful reads are cached under
 * the requested uid, and Firestore callbacks run on the main thread.
 */
package app.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.model.firestore.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UserRepository {
    public static UserRepository instance;

    public final com.google.common.cache.Cache<String, User> userCache;
    public final ExecutorService executor;
    public FirebaseFirestore firestore;

    public UserRepository() {
        firestore = FirebaseFirestore.getInstance();
        Handler handler = new Handler(Looper.getMainLooper());

        com.google.common.cache.CacheBuilder<Object, Object> builder = com.google.common.cache.CacheBuilder.newBuilder();
        // The cache holds at most 500 users, and each entry expires 10 minutes after it is
        // written.
        builder.maximumSize(500L);
        TimeUnit unit = TimeUnit.MINUTES;
        builder.expireAfterWrite(10L, unit);
        userCache = builder.build();
        // Threads are created on demand and reused, so each load gets a thread without waiting in
        // a queue.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Two calls for a uid that is not yet cached each start their own Firestore read.
     */
    public com.google.android.gms.tasks.Task<User> loadUser(String uid) {
        UserLoadTask loadTask = new UserLoadTask(uid);
        executor.submit(loadTask);
        return loadTask.resultSource.getTask();
    }

    /**
     * Creation happens under the class lock, so concurrent first calls build only one instance.
     */
    public static UserRepository getInstance() {
        synchronized (UserRepository.class) {
            if (instance == null) {
                instance = new UserRepository();
            }
        }
        return instance;
    }

    public class UserLoadTask implements Runnable {
        public final String uid;
        /**
         * Completed once per task, with a cached user, a fetched user or null, or the read's
         * exception.
         */
        public com.google.android.gms.tasks.TaskCompletionSource<User> resultSource = new com.google.android.gms.tasks.TaskCompletionSource<>();

        public UserLoadTask(String uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            // A cache hit completes the task on the pool thread without contacting Firestore.
            User cache = (User) userCache.getIfPresent(uid);
            if (cache != null) {
                UserLoadTask.this.resultSource.setResult(cache);
                return;
            }
            // The read is asynchronous, so run returns right away; the result arrives later on the
            // main thread.
            firestore
                    .collection("users")
                    .document(UserLoadTask.this.uid)
                    .get()
                    .addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
                        @Override
                        public void onSuccess(com.google.firebase.firestore.DocumentSnapshot snapshot) {
                            // A missing document, or one that does not convert, succeeds with null
                            // and is not cached. A found user gets its uid from the document id.
                            User user = null;
                            if (snapshot.exists()) {
                                user = snapshot.toObject(User.class);
                            }
                            if (user != null) {
                                user.uid = snapshot.getId();
                                userCache.put(uid, user);
                            }
                            resultSource.setResult(user);
                        }
                    }).addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            UserLoadTask.this.resultSource.setException(e);
                        }
                    });
        }
    }
}
