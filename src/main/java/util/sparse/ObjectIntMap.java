/*
 * Declares a map from object keys to primitive int values.
 */
package util.sparse;

public interface ObjectIntMap<K> {
    int capacity();

    boolean containsKey(Object key);

    int get(Object key);

    int put(K key, int value);

    int size();
}
