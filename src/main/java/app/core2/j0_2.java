package app.core2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bounded lookup cache as RouteGraph keeps it: u is the queue of keys in insertion order (the
 * oldest is evicted first) and v the map from key to cached value. The caller casts both fields
 * and does the eviction itself; the queue and the map are separate objects and are not updated
 * together atomically.
 */
public class j0_2 {
    public final Object u;
    public final Object v;

    /** initialCapacity sizes the map. */
    public j0_2(int initialCapacity) {
        this.u = new ConcurrentLinkedQueue<>();
        this.v = new ConcurrentHashMap<>(initialCapacity);
    }
}
