/*
 * Iterates an ImmutableList by position, using a cursor that stays between 0 and the size captured
 * at construction. next reads the element at the cursor and then advances, while previous steps
 * back and then reads.
 */
package nearby.connection;

import java.util.NoSuchElementException;

public final class ListItr extends ListIteratorBase {
    public final ImmutableList list;
    public int cursor;
    public final int size;

    public ListItr(ImmutableList immutableList, int index) {
        int listSize = immutableList.size();
        // The index may equal size, which places the cursor after the last element.
        if (index < 0 || index > listSize) {
            throw new IndexOutOfBoundsException(Preconditions.badIndexMessage(index, listSize, "index"));
        }
        this.size = listSize;
        this.cursor = index;
        this.list = immutableList;
    }

    @Override
    public final boolean hasNext() {
        // Compares against the size saved at construction.
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            ImmutableList immutableList = this.list;
            // With the cursor at 2, next returns element 2 and leaves the cursor at 3; a following
            // previous returns element 2 again and sets the cursor back to 2.
            int index = this.cursor;
            this.cursor = index + 1;
            return immutableList.get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            ImmutableList immutableList = this.list;
            int index = this.cursor - 1;
            this.cursor = index;
            return immutableList.get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // At cursor 0 this returns -1, the value ListIterator specifies for the start of the list.
        return this.cursor - 1;
    }
}
