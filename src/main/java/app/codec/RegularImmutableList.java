/*
 * Serves a read-only indexed view of the first length slots of array, bounds-checked against
 * length only.
 */
package app.codec;

/**
 * The read-only list over the first length slots of an array (Guava's RegularImmutableList, which
 * is package-private there). ImmutableList.of builds it, and EMPTY is the shared empty list.
 */
public final class RegularImmutableList extends ImmutableList {
    public static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    public final transient Object[] array;
    public final transient int length;

    public RegularImmutableList(Object[] array, int length) {
        this.array = array;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        // The check uses length, not array.length: with an 8-slot array and length 3, get(3) is
        // out of range though the slot exists.
        CommonUtils.checkIndex(index, this.length, "index");
        return this.array[index];
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Object[] backingArray() {
        // The array itself is exposed; readers must stay between arrayStart and arrayEnd.
        return this.array;
    }

    @Override
    public int arrayStart() {
        return 0;
    }

    @Override
    public int arrayEnd() {
        return this.length;
    }
}
