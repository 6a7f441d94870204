/*
 * Declares a collection of values keyed by primitive int.
 */
package util.sparse;

public interface IntSparseArray<V> {
    boolean contains(int key);

    V get(int key);

    int[] keys();

    V put(int key, V value);

    int size();
}
