/*
 * Exposes the entries of a CompactHashMap as a live Set. Each of contains, remove and iterator
 * first asks the map for delegateOrNull and forwards to that map's entrySet when one exists.
 * Otherwise they work directly on the map's hash table and its parallel entries, keys and values
 * arrays. size and clear go straight to the backing map, so the view keeps no state beyond that
 * one reference.
 */
package app.data;

import app.hashing.CompactHashing;
import app.mapstyle.MapUtils;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSet {
    public final CompactHashMap backingMap;

    @Override
    public final boolean contains(Object obj) {
        Map delegate = this.backingMap.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // indexOf gives -1 for an absent key, and values are compared with MapUtils.areEqual.
            // A non-entry argument, an absent key or a different value all end in false.
            int index = this.backingMap.indexOf(entry.getKey());
            if (index != -1 && MapUtils.areEqual(CompactHashMap.valueAt(this.backingMap, index), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean remove(Object obj) {
        Map delegate = this.backingMap.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            CompactHashMap compactHashMap = this.backingMap;
            // With needsAllocArrays true, none of the arrays below are read and nothing is
            // removed.
            if (compactHashMap.needsAllocArrays()) {
                return false;
            }
            int mask = compactHashMap.hashTableMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object table = compactHashMap.table;
            Objects.requireNonNull(table);
            int[] entries = compactHashMap.entries;
            Objects.requireNonNull(entries);
            Object[] keys = compactHashMap.keys;
            Objects.requireNonNull(keys);
            Object[] values = compactHashMap.values;
            Objects.requireNonNull(values);
            // Both key and value are passed. A result of -1 leads to false with size and modCount
            // left unchanged.
            int index = CompactHashing.remove(key, value, mask, table, entries, keys, values);
            if (index != -1) {
                // moveLastEntry runs while size still holds the old count; size is decremented
                // only after it returns.
                compactHashMap.moveLastEntry(index, mask);
                CompactHashMap compactHashMap2 = this.backingMap;
                compactHashMap2.size--;
                compactHashMap2.incrementModCount();
                return true;
            }
        }
        return false;
    }

    public EntrySetView(CompactHashMap compactHashMap) {
        this.backingMap = compactHashMap;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = this.backingMap;
        Map delegate = compactHashMap.delegateOrNull();
        return delegate != null ? delegate.entrySet().iterator() : new EntryIterator(compactHashMap);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
