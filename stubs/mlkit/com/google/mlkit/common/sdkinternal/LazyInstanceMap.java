// Stand-in for com.google.mlkit.common.sdkinternal.LazyInstanceMap (ML Kit common, not served): a
// map that makes the value of a key on its first get and keeps it.
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

public abstract class LazyInstanceMap<K, V> {
    private final Map<K, V> instances = new HashMap<>();

    public V get(K key) {
        synchronized (instances) {
            if (instances.containsKey(key)) {
                return instances.get(key);
            }
            V value = create(key);
            instances.put(key, value);
            return value;
        }
    }

    protected abstract V create(K key);
}
