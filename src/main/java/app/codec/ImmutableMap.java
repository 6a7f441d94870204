/*
 * Provides a read-only Map base class: every mutator throws UnsupportedOperationException, and
 * lookups go through the abstract get. entrySet, keySet and values are built on first use and
 * cached. Each of those builders casts this to SingletonImmutableMap and reads its entries array,
 * so they work only on that subclass and throw ClassCastException on any other. equals and
 * hashCode are derived from entrySet, and toString iterates it.
 */
package app.codec;

import app.data.ImmutableEntryMap;
import app.data.ImmutableEntrySet;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMap implements Map, Serializable {
    /**
     * Transient, so the cached views are not serialized and are rebuilt on first access after
     * deserialization.
     */
    public transient ImmutableSet entrySetCache;
    public transient ImmutableSet keySetCache;
    public transient ImmutableCollection valuesCache;

    @Override
    public abstract Object get(Object obj);

    @Override
    @Deprecated
    public final void clear() {
        // Deprecated and always throwing, so the map cannot be changed through the Map interface.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key counts as present only when get returns non-null.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Answered by a search of the values view, so it builds that view if it is not cached yet.
        return values().contains(obj);
    }

    @Override
    public final ImmutableSet entrySet() {
        ImmutableSet immutableSet = this.entrySetCache;
        if (immutableSet != null) {
            return immutableSet;
        }
        // Throws ClassCastException for any subclass other than SingletonImmutableMap.
        SingletonImmutableMap singletonImmutableMap = (SingletonImmutableMap) this;
        ImmutableEntryMap immutableEntrySet = new ImmutableEntryMap(singletonImmutableMap, singletonImmutableMap.entries, 1);
        this.entrySetCache = immutableEntrySet;
        return immutableEntrySet;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
        } else {
            if (obj instanceof Map) {
                Map map = (Map) obj;
                // Follows the Map contract: two maps are equal when their entry sets are equal,
                // whatever their classes.
                if (entrySet().equals(map.entrySet())) {
                    z = true;
                    return z;
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        // The default is returned whenever get yields null.
        return obj3 == null ? obj2 : obj3;
    }

    @Override
    public final int hashCode() {
        return FormatUtil.setHash(entrySet());
    }

    @Override
    public final Set keySet() {
        ImmutableSet immutableSet = this.keySetCache;
        if (immutableSet != null) {
            return immutableSet;
        }
        SingletonImmutableMap singletonImmutableMap = (SingletonImmutableMap) this;
        ArraySliceList arraySliceList = new ArraySliceList(singletonImmutableMap.entries, 0, 1);
        ImmutableEntrySet immutableKeySet = new ImmutableEntrySet(singletonImmutableMap, arraySliceList);
        this.keySetCache = immutableKeySet;
        return immutableKeySet;
    }

    @Override
    public final boolean isEmpty() {
        // Goes straight to the subclass's size, with the same cast as the view builders.
        return ((SingletonImmutableMap) this).size() == 0;
    }

    @Override
    public final ImmutableCollection values() {
        ImmutableCollection immutableCollection = this.valuesCache;
        if (immutableCollection != null) {
            return immutableCollection;
        }
        SingletonImmutableMap singletonImmutableMap = (SingletonImmutableMap) this;
        ArraySliceList arraySliceList = new ArraySliceList(singletonImmutableMap.entries, 1, 1);
        this.valuesCache = arraySliceList;
        return arraySliceList;
    }

    @Override
    @Deprecated
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((SingletonImmutableMap) this).size();
        FormatUtil.checkNonnegative(size, "size");
        // The product is computed as a long and capped at 1073741824 so that it cannot overflow
        // int; size 3 gives 24 chars, while size 200000000 gives 1600000000, which is capped.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824));
        sb.append('{');
        // z is true only before the first entry, so ", " goes between entries and never leads,
        // giving for example {a=1, b=2}.
        boolean z = true;
        for (Iterator iterator = entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!z) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            z = false;
        }
        sb.append('}');
        return sb.toString();
    }
}
