/*
 * Tracks listener registrations against a GoogleApi. register records each listener key under a
 * name, and attach marks a key as active and starts the remote registration. unregister and
 * unregisterAll undo both records before asking the API to remove the listener. The name map, the
 * active key set and the per-string lock objects share the instance monitor, which
 * ListenerFailureCallback also takes when a registration task fails.
 */
package nearby.connection;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public final class ConnectionRegistry {
    public static final Map sharedRegistry = new ArrayMap<>();
    /**
     * Maps a name to the set of keys that register stored under it; unregister removes a key from
     * the first set that holds it.
     */
    public final Map callbacksByName = new ArrayMap<>();
    /**
     * Keys that have been attached and not yet unregistered; unregisterAll only unregisters keys
     * found here.
     */
    public final Set keys = new ArraySet<>(0);
    /**
     * Holds lock objects per string, created by lockFor; unregister drops the entry whose listener
     * builds a key equal to the one being removed.
     */
    public final Map pendingKeys = new ArrayMap<>();

    public final synchronized ListenerHolder register(GoogleApi api, Object listener, String name) {
        ListenerHolder holder;
        Objects.requireNonNull(listener, "null reference");
        // The holder comes from the API, and its key is what later calls use to find and remove
        // this listener.
        holder = api.registerListener(listener, name);
        ListenerHolder.ListenerKey key = holder.getListenerKey();
        Preconditions.checkNotNull(key, "Key must not be null");
        Set set = (Set) this.callbacksByName.get(name);
        // The set for a name is created on first use; because it is a set, registering the same
        // key twice under one name stores it once.
        if (set == null) {
            set = new ArraySet<>(0);
            this.callbacksByName.put(name, set);
        }
        set.add(key);
        return holder;
    }

    public final synchronized Task attach(GoogleApi api, RegistrationMethods registration) {
        ListenerHolder.ListenerKey key = registration.register.getListenerKey();
        Preconditions.checkNotNull(key, "Key must not be null");
        // add is true only when the key was not already active; the failure callback uses it to
        // decide whether to drop the key.
        boolean add = this.keys.add(key);
        Task task = (Task) api.doRegisterEventListener(registration);
        // The callback runs on the main thread and undoes the bookkeeping if the registration task
        // fails.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ListenerFailureCallback(this, api, key, add));
        return task;
    }

    public final synchronized Task unregisterAll(GoogleApi api, String name) {
        ArraySet results;
        results = new ArraySet<>(0);
        Set set = (Set) this.callbacksByName.get(name);
        // An unknown name yields a task over an empty set, which completes at once without
        // touching the API.
        if (set == null) {
            return Tasks.whenAll(results);
        }
        // Iterates over a copy because unregister removes keys from the live set during the loop.
        ArraySet snapshot = new ArraySet<>(0);
        snapshot.addAll(set);
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            ListenerHolder.ListenerKey key = (ListenerHolder.ListenerKey) it.next();
            if (this.keys.contains(key)) {
                results.add(unregister(api, key));
            }
        }
        // The name is dropped even if some of its keys were never attached.
        this.callbacksByName.remove(name);
        return Tasks.whenAll(results);
    }

    public final synchronized Task unregister(GoogleApi api, ListenerHolder.ListenerKey key) {
        String str;
        this.keys.remove(key);
        // Only the first name whose set holds the key is updated; str stays null when no name
        // holds it.
        Iterator it = this.callbacksByName.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                str = null;
                break;
            }
            str = (String) it.next();
            Set set = (Set) this.callbacksByName.get(str);
            if (set.contains(key)) {
                set.remove(key);
                break;
            }
        }
        if (str != null) {
            // Once a name is found, the pending entry whose listener, keyed with that name, gives
            // an equal key is removed, so a later lockFor for that string creates a new object.
            Iterator it2 = this.pendingKeys.entrySet().iterator();
            while (true) {
                if (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    if (ListenerHolders.createListenerKey(entry.getValue(), str).equals(key)) {
                        this.pendingKeys.remove(entry.getKey());
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The remote unregister is requested even when the key was in neither map.
        return api.doUnregisterEventListener(key, 0);
    }

    public final synchronized Object lockFor(String str) {
        // Repeated calls with one string return the same object until unregister removes its
        // entry.
        if (!this.pendingKeys.containsKey(str)) {
            this.pendingKeys.put(str, new Object());
        }
        return this.pendingKeys.get(str);
    }
}
