/*
 * Keeps one key's value list in step with its multimap. Every access first calls refreshIfEmpty so
 * a stale empty delegate is swapped for the list now stored; add and remove adjust totalSize by
 * one, then add or drop the key's map entry. These hooks walk up to the root view, so only a view
 * without an ancestor touches the map.
 */
package app.codec;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * The live list of one key's values in an AbstractMapBasedMultimap. Changes go to the stored list
 * and keep the multimap's totalSize; the first value added puts the list into the map and the last
 * one removed takes it out. A view made from another one (ancestor) leaves that to the ancestor.
 */
public class WrappedList extends AbstractList {
    public final AbstractMapBasedMultimap owner;
    public final Object key;
    /**
     * Not final: refreshIfEmpty replaces it with the list stored in the map.
     */
    public List delegate;
    public final WrappedList ancestor;

    public WrappedList(AbstractMapBasedMultimap owner, Object key, List delegate, WrappedList ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    /** An empty list left behind may have been replaced in the map by a new one: use that. */
    void refreshIfEmpty() {
        if (ancestor != null) {
            ancestor.refreshIfEmpty();
        } else if (delegate.isEmpty()) {
            Collection stored = (Collection) owner.map.get(key);
            if (stored != null) {
                delegate = (List) stored;
            }
        }
    }

    void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            owner.map.put(key, delegate);
        }
    }

    void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            owner.map.remove(key);
        }
    }

    @Override
    public Object get(int index) {
        refreshIfEmpty();
        return delegate.get(index);
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return delegate.size();
    }

    @Override
    public Object set(int index, Object element) {
        refreshIfEmpty();
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        refreshIfEmpty();
        // Taken before the add: adding x to an empty list gives size 1, totalSize rises by one and
        // the key goes into the map; adding to a non-empty list leaves the map alone.
        boolean wasEmpty = delegate.isEmpty();
        delegate.add(index, element);
        owner.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object remove(int index) {
        refreshIfEmpty();
        Object removed = delegate.remove(index);
        // Reached only if delegate.remove returned, so a rejected index leaves totalSize as it
        // was.
        owner.totalSize--;
        removeIfEmpty();
        return removed;
    }
}
