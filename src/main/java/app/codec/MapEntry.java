/*
 * Keeps only the map, slot and key captured at construction; getValue and setValue use the slot
 * while it still holds that key, else the map's get and put, so the entry survives removals that
 * move entries between slots.
 */
package app.codec;

import app.mapstyle.MapUtils;
import java.util.Map;

/**
 * The entry at one slot of a CompactHashMap, as its iterators hand it out. It keeps the key; the
 * value is read from (and set into) the map at call time, through the slot while it still holds
 * the key, else by the key.
 */
public final class MapEntry implements Map.Entry {
    private final CompactHashMap map;
    private final Object key;
    private final int index;

    public MapEntry(CompactHashMap map, int index) {
        this.map = map;
        this.index = index;
        this.key = CompactHashMap.keyAt(map, index);
    }

    private boolean slotHoldsKey() {
        // index < count rejects a slot past the end of a shrunk map; the key check rejects a slot
        // since filled by another entry moved in.
        return index < map.count && MapUtils.areEqual(CompactHashMap.keyAt(map, index), key);
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        if (slotHoldsKey()) {
            return CompactHashMap.valueAt(map, index);
        }
        return map.get(key);
    }

    @Override
    public Object setValue(Object value) {
        if (slotHoldsKey()) {
            Object old = map.values[index];
            map.values[index] = value;
            return old;
        }
        // If the key was removed from the map, this put adds it back.
        return map.put(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return MapUtils.areEqual(key, other.getKey()) && MapUtils.areEqual(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + getValue();
    }
}
