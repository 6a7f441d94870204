/*
 * Walks slots 0 to count - 1 of a CompactHashMap in order. next checks modCount, then hands out
 * entryAt of the next slot; remove deletes the last key handed out, steps back to that slot and
 * takes the new modCount, so only outside changes trip the check.
 */
package app.data;

import app.codec.CompactHashMap;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a CompactHashMap's entries by slot index; the subclass turns a slot into what it hands out
 * (EntryIterator an entry, KeyOrValueIterator a key or a value). remove takes the last entry handed out
 * out of the map; a change of the map by other means ends the walk with
 * ConcurrentModificationException.
 */
public abstract class BaseIterator implements Iterator {
    private final CompactHashMap map;
    private int nextIndex;
    /**
     * -1 means there is nothing to remove: before the first next and after each remove.
     */
    private int lastIndex = -1;
    private int expectedModCount;

    protected BaseIterator(CompactHashMap map) {
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    public abstract Object entryAt(int index);

    @Override
    public boolean hasNext() {
        return nextIndex < map.count;
    }

    @Override
    public Object next() {
        checkForChange();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = nextIndex++;
        return entryAt(lastIndex);
    }

    @Override
    public void remove() {
        checkForChange();
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        map.remove(CompactHashMap.keyAt(map, lastIndex));
        // The map moved its last entry into the freed slot: that slot comes next.
        nextIndex = lastIndex;
        // With count 3, removing the entry at slot 0 moves slot 2's entry to slot 0, and setting
        // nextIndex to 0 hands it out next.
        lastIndex = -1;
        expectedModCount = map.modCount;
    }

    private void checkForChange() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
