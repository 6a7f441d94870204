/*
 * Implements a list iterator over an ImmutableList purely by index. Each element is fetched with
 * get, so the iterator holds no copy of the elements.
 */
package app.codec;

import java.util.NoSuchElementException;

/**
 * Bidirectional cursor over an ImmutableList. The size is fixed at construction, so the cursor
 * stays within 0..size.
 */
public final class IndexedImmutableListIterator extends ImmutableListIterator {
    /**
     * Snapshot of the list size taken at construction; hasNext compares against it instead of
     * asking the list again.
     */
    public final int size;
    /**
     * Index of the element that next returns; previous returns the element before it.
     */
    public int cursor;

    @Override
    public final boolean hasNext() {
        return ((this.cursor < this.size));
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Returns the element at the cursor and then advances. previous steps back first, so
            // alternating next and previous returns the same element.
            return this.list.get(this.cursor++);
        }
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Example: with the cursor at 2, previous reads index 1 and leaves the cursor at 1, so
            // nextIndex then returns 1.
            return this.list.get(--this.cursor);
        }
    }

    @Override
    public final int previousIndex() {
        // This is -1 when the cursor is at the start.
        return (this.cursor - 1);
    }

    public final ImmutableList list;

    public IndexedImmutableListIterator(ImmutableList list, int index) {
        super();
        final int siz = list.size();
        // An index equal to the size is allowed and places the cursor after the last element.
        if (index < 0 || index > siz) {
            // Example: for a list of 3, an index of 4 or -1 is rejected, while 3 starts past the
            // end with hasNext false.
            throw new IndexOutOfBoundsException(CommonUtils.outOfBoundsMessage(index, siz, "index"));

        } else {
            this.size = siz;
            this.cursor = index;
            this.list = list;
        }

    }
}
