/*
 * Base for read-only list iterators: add, set and remove always throw
 * UnsupportedOperationException, leaving subclasses to supply traversal only.
 */
package app.codec;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListIterator implements ListIterator, Iterator {
    @Override
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
