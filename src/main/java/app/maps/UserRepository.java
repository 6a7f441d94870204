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

    public final bb.b_2<String, User> userCache;
    public final ExecutorService executor;
    public FirebaseFirestore firestore;

    /**
     * The expiry check throws if expireAfterWrite is already set, so this must be its only
     * assignment. Ten minutes equals 600,000,000,000 ns.
     */
    public UserRepository() {
        firestore = FirebaseFirestore.f();
        Handler handler = new Handler(Looper.getMainLooper());

        bb.c_2 builder = new bb.c_2<>();
        builder.b(500L);
        TimeUnit unit = TimeUnit.MINUTES;
        long expireNanos = builder.c;
        ab.g_2.r(expireNanos == -1L, "expireAfterWrite was already set to %s ns", expireNanos);
        builder.c = unit.toNanos(10L);
        builder.c();
        userCache = builder.a();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Returns immediately. The task completes later on a pool thread, from the cache or from
     * Firestore.
     */
    public h9.i_2<User> loadUser(String uid) {
        UserLoadTask loadTask = new UserLoadTask(uid);
        executor.submit(loadTask);
        return loadTask.resultSource.a;
    }

    /**
     * The first call creates the shared instance; later calls return that same instance.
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
        public h9.j_2<User> resultSource = new h9.j_2<>();

        public UserLoadTask(String uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            // A cache hit completes the task without querying Firestore.
            User cache = (User) ((bb.d_2.l_2) userCache).b(uid);
            if (cache != null) {
                UserLoadTask.this.resultSource.a.v(cache);
                return;
            }
            firestore
                    .b("users")
                    .u(UserLoadTask.this.uid)
                    .f()
                    .h(h9.k_2.a, new h9.f_2<com.google.firebase.firestore.b_2>() {
                        @Override
                        public void onSuccess(com.google.firebase.firestore.b_2 snapshot) {
                            User user = null;
                            // A missing document completes with null rather than failing. Null
                            // users are not cached, so each later load queries again.
                            if (snapshot.a()) {
                                user = snapshot.g(User.class);
                            }
                            if (user != null) {
                                // The uid comes from the document id, not from the stored fields.
                                user.uid = snapshot.c();
                                ((bb.d_2.l_2) userCache).t.put(uid, user);
                            }
                            resultSource.a.v(user);
                        }
                    }).f(h9.k_2.a, new h9.e_2() {
                        @Override
                        public void onFailure(Exception e) {
                            // The query error is passed on to the task returned by loadUser.
                            UserLoadTask.this.resultSource.a.u(e);
                        }
                    });
        }
    }
}
