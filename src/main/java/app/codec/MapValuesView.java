/*
 * Live collection view of a map's values. Reads and clear go straight to the map, and iteration
 * wraps the entry iterator in an EntryValueIterator. remove, removeAll and retainAll first try
 * AbstractCollection's iterator-based versions. If those throw UnsupportedOperationException, they
 * scan the entries instead and change the map through its own key operations.
 */
package app.codec;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MapValuesView extends AbstractCollection {
    public final Map map;

    public MapValuesView(Map map) {
        // Unlike KeySetView, there is no null check, so a null map fails only on first use.
        this.map = map;
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.map.entrySet().iterator();
        return new EntryValueIterator(it);
    }

    /**
     * If the superclass cannot remove through the iterator, this scans the entries instead. Only
     * the first entry whose value matches under MapUtils.areEqual is removed.
     */
    public final boolean remove(Object obj) {
        try {
            return super.remove(obj);
        } catch (UnsupportedOperationException unused) {
            // Fallback path: the map is changed only after a match is found, and the method
            // returns at once, so the entry loop does not continue over a changed map.
            for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
                if (app.mapstyle.MapUtils.areEqual(obj, entry.getValue())) {
                    this.map.remove(entry.getKey());
                    return true;
                }
            }
            return false;
        }
    }

    public final boolean removeAll(Collection collection) {
        Objects.requireNonNull(collection);
        try {
            return super.removeAll(collection);
        } catch (UnsupportedOperationException unused) {
            // Matching keys are gathered first and removed in one keySet call, so the map is not
            // changed while its entry set is being iterated.
            HashSet hashSet = new HashSet();
            for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
                if (collection.contains(entry.getValue())) {
                    hashSet.add(entry.getKey());
                }
            }
            // True if any key was removed. Every key whose value is in the collection goes, so a
            // value held under two keys removes both.
            return this.map.keySet().removeAll(hashSet);
        }
    }

    public final boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // Keeps only keys whose value is in the collection. Example: {a=1, b=2} retaining [1]
            // collects {a}, so b is removed.
            HashSet hashSet = new HashSet();
            for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
                if (collection.contains(entry.getValue())) {
                    hashSet.add(entry.getKey());
                }
            }
            return this.map.keySet().retainAll(hashSet);
        }
    }

    public final int size() {
        return this.map.size();
    }
}
