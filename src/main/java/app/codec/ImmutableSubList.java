/*
 * Presents the slice of parent that starts at offset and runs for length elements, without
 * copying. get bounds-checks against length and then shifts by offset, and the array-range methods
 * add offset to the parent's start. subList re-slices parent directly, so views never stack. For
 * example, a parent start of 0 with offset 2 and length 3 gives arrayStart 2 and arrayEnd 5.
 */
package app.codec;

public final class ImmutableSubList extends ImmutableList {

    public final transient int length;

    @Override
    public final Object get(int index) {
        CommonUtils.checkIndex(index, this.length, "index");
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int arrayEnd() {
        return parent.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int arrayStart() {
        return this.parent.arrayStart() + this.offset;
    }

    @Override
    public final java.lang.Object[] backingArray() {
        return this.parent.backingArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        CommonUtils.checkFromToIndex(fromIndex, toIndex, this.length);
        return this.parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }


    public final ImmutableList parent;
    public final transient int offset;

    /**
     * Bounds are not checked here; ImmutableList.subList checks them before it constructs a view.
     */
    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }
}
