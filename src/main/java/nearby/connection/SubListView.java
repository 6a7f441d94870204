/*
 * A read-only window of length elements, starting at offset, over another ImmutableList. Reads are
 * shifted by offset and index bounds are relative to the window. The backing array comes from the
 * source, and the start and end positions are the source's, shifted by the same offset.
 */
package nearby.connection;

public final class SubListView extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList source;

    public SubListView(ImmutableList immutableList, int offset, int length) {
        this.source = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.source.backingArray();
    }

    @Override
    public final int endIndex() {
        return this.source.startIndex() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkIndex(index, this.length, "index");
        // For a window with offset 3, index 1 reads source element 4.
        return this.source.get(index + this.offset);
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int startIndex() {
        return this.source.startIndex() + this.offset;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // Nested windows collapse onto the source: with offset 2, subList(1, 3) asks the source
        // for (3, 5), so views never wrap other views of the same source.
        Preconditions.checkRangeBounds(fromIndex, toIndex, this.length);
        ImmutableList immutableList = this.source;
        int start = this.offset;
        return immutableList.subList(fromIndex + start, toIndex + start);
    }
}
