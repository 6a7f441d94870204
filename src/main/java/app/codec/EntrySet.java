/*
 * Entry-set view over a CompactHashMap. Each operation first asks the map for a delegate Map; when
 * there is one, the call goes to that map's entrySet, otherwise it works on the map's own table,
 * entries, keys and values arrays. contains finds the key's index and compares the stored value,
 * while remove deletes only a slot whose key and value both match, then lowers the count and lets
 * the map shrink. clear and size forward to the map.
 */
package app.codec;

import app.mapstyle.MapUtils;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySet extends AbstractSet {
    public final CompactHashMap backingMap;

    public EntrySet(CompactHashMap map) {
        this.backingMap=map;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap map=this.backingMap;
        Map delegate=map.delegate();
        // With no delegate, iteration walks the map's own slots through EntryIterator.
        return delegate!=null?delegate.entrySet().iterator():new EntryIterator(map);
    }

    @Override
    public final boolean contains(Object o) {
        Map delegate=this.backingMap.delegate();
        if (delegate!=null) {
            return delegate.entrySet().contains(o);
        } else {
            if (o  instanceof Map.Entry) {
                Map.Entry entry=(Map.Entry)o;
                int index=this.backingMap.indexOf(entry.getKey());
                // Matches only if the key is present and its stored value is equal under
                // MapUtils.areEqual; the same key with another value gives false.
                if (index!=-1&&MapUtils.areEqual(CompactHashMap.valueAt(this.backingMap,index),entry.getValue())) {
                    return true;
                }

            }

            return false;
        }
    }

    @Override
    public final boolean remove(Object o) {
        Map delegate=this.backingMap.delegate();
        if (delegate!=null) {
            return delegate.entrySet().remove(o);
        } else {
            boolean isEntry=o  instanceof Map.Entry;
            if (!isEntry) {
                return false;
            } else {
                CompactHashMap map=this.backingMap;
                if (map.isEmpty()) {
                    return false;
                } else {
                    int mask=map.mask();
                    Object key=((Map.Entry)o).getKey();
                    Object value=((Map.Entry)o).getValue();
                    Object table=this.backingMap.table;
                    Objects.requireNonNull(table);
                    int[] entries=this.backingMap.entries;
                    Objects.requireNonNull(entries);
                    Object[] keys=this.backingMap.keys;
                    Objects.requireNonNull(keys);
                    Object[] values=this.backingMap.values;
                    Objects.requireNonNull(values);
                    // A result of -1 means no slot held both this key and this value.
                    int index=CompactHashing.remove(key,value,mask,table,entries,keys,values);
                    if (index==-1) {
                        return false;
                    } else {
                        // After the slot is removed using the same mask as the search, the count
                        // drops by one and maybeShrink sees the new count.
                        this.backingMap.removeEntry(index,mask);
                        CompactHashMap owner=this.backingMap;
                        --owner.count;
                        owner.maybeShrink();
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
