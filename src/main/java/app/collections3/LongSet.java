/*
 * Set of primitive long values with membership, add, remove and size queries.
 */
package app.collections3;

public interface LongSet {

    boolean contains(long value);

    boolean remove(long value);

    boolean add(long value);

    boolean isEmpty();

    int size();
}
