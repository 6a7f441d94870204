/*
 * Presents part of an Object array as an immutable List of non-null elements, reading every second
 * slot from a start offset.
 */
package app.codec;

import java.util.Objects;

public final class ArraySliceList extends ImmutableList {
    public final transient Object[] array;
    public final transient int length;
    public final transient int offset;

    public ArraySliceList(Object[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    @Override // java.util.List
    public final Object get(int i) {
        CommonUtils.checkIndex(i, this.length, "index");
        // Elements sit two slots apart, so index 3 with offset 1 reads array[7]; length counts
        // elements, not slots, and checkIndex bounds i before the read.
        Object element = this.array[i + i + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
