/*
 * Groups an insertion-ordered key queue and a concurrent value map for a bounded cache that the
 * caller manages.
 */
package app.core2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bounded lookup cache as RouteGraph keeps it: keyQueue is the queue of keys in insertion order (the
 * oldest is evicted first) and valueMap the map from key to cached value. The caller casts both fields
 * and does the eviction itself; the queue and the map are separate objects and are not updated
 * together atomically.
 */
public class LookupCache {
    public final Object keyQueue;
    public final Object valueMap;

    /** initialCapacity sizes the map. */
    public LookupCache(int initialCapacity) {
        this.keyQueue = new ConcurrentLinkedQueue<>();
        // initialCapacity only presizes the map; the queue is unbounded and nothing here caps
        // either.
        this.valueMap = new ConcurrentHashMap<>(initialCapacity);
    }
}
