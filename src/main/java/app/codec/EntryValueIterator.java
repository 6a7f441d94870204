/*
 * Wraps an iterator of Map.Entry objects and forwards every call to it. next unwraps each entry to
 * its value.
 */
package app.codec;

import java.util.Iterator;
import java.util.Map;

/**
 * Hands out the values of an iterator over map entries; remove removes the entry.
 */
public final class EntryValueIterator implements Iterator {
    private final Iterator entries;

    public EntryValueIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        // An element that is not a Map.Entry fails here with ClassCastException.
        return ((Map.Entry) entries.next()).getValue();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
