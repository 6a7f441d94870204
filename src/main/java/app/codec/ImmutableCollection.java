/*
 * Supplies default array helpers for read-only collections, built only on the iteration and size
 * that subclasses provide.
 */
package app.codec;

import java.util.AbstractCollection;

/**
 * Base of the read-only collections of this package (ImmutableList, ImmutableSet), in the part of
 * Guava's ImmutableCollection that they use: copying into an array and the backing-array window,
 * which only array-backed lists have. Guava's own class can't be extended (its constructor is
 * package-private). Changes fail as AbstractCollection's do: add throws, and removal goes through
 * the iterators, which throw.
 */
public abstract class ImmutableCollection extends AbstractCollection {

    /**
     * Writes the elements into arr from offset on and returns the offset after the last one.
     */
    public int copyIntoArray(Object[] arr, int offset) {
        // Example: three elements written at offset 2 land in arr[2] to arr[4], and 5 is returned.
        // The caller must size arr, else ArrayIndexOutOfBoundsException is thrown.
        for (Object element : this) {
            arr[offset++] = element;
        }
        return offset;
    }

    /**
     * The array that holds the elements, or null where there is none.
     */
    public Object[] backingArray() {
        return null;
    }

    public int arrayStart() {
        // The bounds exist only alongside a backing array, so the default throws.
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }
}
