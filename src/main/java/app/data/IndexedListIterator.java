/*
 * Walks an ImmutableList with one index cursor that sits between elements: next reads at the
 * cursor and then advances, and previous moves back and then reads.
 */
package app.data;

import app.check.Checks;
import java.util.NoSuchElementException;

/**
 * List iterator over an {@link ImmutableList}, starting at a given index.
 */
public final class IndexedListIterator<E> extends AbstractIndexedIterator<E> {
  /**
   * Read once in the constructor and never re-read.
   */
  public final int size;
  public int position;
  public final ImmutableList<E> list;

  public IndexedListIterator(ImmutableList<E> list, int index) {
    int size = list.size();
    // An index equal to size is allowed and leaves hasNext false; for size 3, index 3 is accepted
    // and index 4 throws.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Checks.badPositionIndex(index, size, "index"));
    }
    this.size = size;
    this.position = index;
    this.list = list;
  }

  @Override
  public final boolean hasNext() {
    return position < size;
  }

  @Override
  public final boolean hasPrevious() {
    return position > 0;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    int i = position++;
    return list.get(i);
  }

  @Override
  public final int nextIndex() {
    return position;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    // Pre-decrement: from position 2, previous returns element 1 and leaves position at 1.
    int i = --position;
    return list.get(i);
  }

  @Override
  public final int previousIndex() {
    return position - 1;
  }
}
