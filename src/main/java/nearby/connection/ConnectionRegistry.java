package nearby.connection;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Tracks listener keys by name (callbacksByName), keys currently attached (keys) and per-name lock
 * objects (pendingKeys). register, attach, unregister and unregisterAll synchronize on this.
 */
public final class ConnectionRegistry {
    public static final Map sharedRegistry = new p.a_2<>();
    public final Map callbacksByName = new p.a_2<>();
    public final Set keys = new p.c_2<>(0);
    public final Map pendingKeys = new p.a_2<>();

    public final synchronized com.google.android.gms.common.api.internal.e_2 register(l7.d_2 api, Object listener, String name) {
        com.google.android.gms.common.api.internal.e_2 holder;
        Objects.requireNonNull(listener, "null reference");
        holder = api.d(listener, name);
        com.google.android.gms.common.api.internal.e_2.a_2 key = holder.c;
        o7.k_2.j(key, "Key must not be null");
        Set set = (Set) this.callbacksByName.get(name);
        if (set == null) {
            set = new p.c_2<>(0);
            this.callbacksByName.put(name, set);
        }
        set.add(key);
        return holder;
    }

    public final synchronized h9.i_2 attach(l7.d_2 api, com.google.android.gms.common.api.internal.h_2 registration) {
        com.google.android.gms.common.api.internal.e_2.a_2 key = registration.a.a.c;
        o7.k_2.j(key, "Key must not be null");
        // add is false when the key was already attached. The failure callback then leaves the key
        // in keys.
        boolean add = this.keys.add(key);
        h9.w_2 task = (h9.w_2) api.b(registration);
        task.f(h9.k_2.a, new ListenerFailureCallback(this, api, key, add));
        return task;
    }

    public final synchronized h9.i_2 unregisterAll(l7.d_2 api, String name) {
        p.c_2 results;
        results = new p.c_2<>(0);
        Set set = (Set) this.callbacksByName.get(name);
        if (set == null) {
            return h9.l_2.f(results);
        }
        // Iterates a copy because unregister removes keys from this name's set while the loop
        // runs.
        p.c_2 snapshot = new p.c_2<>(0);
        snapshot.addAll(set);
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            com.google.android.gms.common.api.internal.e_2.a_2 key = (com.google.android.gms.common.api.internal.e_2.a_2) it.next();
            // Only attached keys are unregistered. The name's entry is dropped either way.
            if (this.keys.contains(key)) {
                results.add(unregister(api, key));
            }
        }
        this.callbacksByName.remove(name);
        return h9.l_2.f(results);
    }

    public final synchronized h9.i_2 unregister(l7.d_2 api, com.google.android.gms.common.api.internal.e_2.a_2 key) {
        String str;
        this.keys.remove(key);
        Iterator it = this.callbacksByName.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                str = null;
                break;
            }
            str = (String) it.next();
            Set set = (Set) this.callbacksByName.get(str);
            if (set.contains(key)) {
                // The key is removed only from the first name set that holds it.
                set.remove(key);
                break;
            }
        }
        if (str != null) {
            Iterator it2 = this.pendingKeys.entrySet().iterator();
            while (true) {
                if (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    if (com.google.android.gms.common.api.internal.f_2.a(entry.getValue(), str).equals(key)) {
                        // Stop right after removing, since the map changed outside this iterator.
                        this.pendingKeys.remove(entry.getKey());
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return api.c(key, 0);
    }

    /**
     * Returns the same object for a name on every call, creating it on first use.
     */
    public final Object lockFor(String str) {
        if (!this.pendingKeys.containsKey(str)) {
            this.pendingKeys.put(str, new Object());
        }
        return this.pendingKeys.get(str);
    }
}
