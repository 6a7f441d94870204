/*
 * Read-only Map base whose key, value and entry views are created on first request and then cached
 * in transient fields. The view getters, isEmpty and toString cast this to RegularImmutableMap and
 * build views over its table, so a subclass of any other type gets a ClassCastException from them.
 * Lookups go through the abstract get, which containsKey and getOrDefault rely on, and every
 * mutator throws UnsupportedOperationException.
 */
package app.mapstyle;

import app.check.StringFormat;
import setutil.SetHashing;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImmutableMap implements Map, Serializable {
    /**
     * Null until entrySet first runs; being transient, it is null again after deserialization and
     * is rebuilt on demand.
     */
    public transient ImmutableSet entrySetCache;
    public transient ImmutableSet keySetCache;
    public transient ImmutableCollection valuesCache;

    @Override
    public abstract Object get(Object obj);

    @Override
    public final ImmutableCollection values() {
        ImmutableCollection immutableCollection = this.valuesCache;
        if (immutableCollection != null) {
            return immutableCollection;
        }
        RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
        // The values view reads the same table as the key view, passing 1, 1 where keySet passes
        // 0, 1.
        ImmutableCollection valuesView = this.valuesCache = new ImmutableMapView(regularImmutableMap.table, 1, 1);
        return valuesView;
    }

    @Override
    public final ImmutableSet entrySet() {
        ImmutableSet immutableSet = this.entrySetCache;
        if (immutableSet != null) {
            return immutableSet;
        }
        RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
        ImmutableSet entrySetView = this.entrySetCache = new MapEntrySet(regularImmutableMap, regularImmutableMap.table, 1);
        return entrySetView;
    }

    @Override
    public final Set keySet() {
        ImmutableSet immutableSet = this.keySetCache;
        if (immutableSet != null) {
            return immutableSet;
        }
        RegularImmutableMap regularImmutableMap = (RegularImmutableMap) this;
        MapKeySet mapKeySet = new MapKeySet(regularImmutableMap, new ImmutableMapView(regularImmutableMap.table, 0, 1));
        this.keySetCache = mapKeySet;
        return mapKeySet;
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Presence is judged only by a non-null get result, so a key whose lookup yields null
        // counts as missing.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        // Any Map with equal entry sets is equal, whatever its class; hashCode is computed from
        // the same entry set so the two stay consistent.
        return ((Map) this).entrySet().equals(map.entrySet());
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        // The default is used only when get yields null.
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        return SetHashing.hashCodeOf(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((RegularImmutableMap) this).size() == 0;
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
        int size = ((RegularImmutableMap) this).size();
        // A negative size is rejected with IllegalArgumentException.
        if (size >= 0) {
            // Reserves 8 chars per entry, capped at 2^30 using long arithmetic so a huge size
            // cannot overflow int; size 3 gives 24.
            StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
            sb.append('{');
            boolean z = true;
            for (Iterator iterator = ((Map) this).entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // z is true only before the first entry, so separators go between entries, giving
                // {a=1, b=2}.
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
        throw new IllegalArgumentException(StringFormat.format("size cannot be negative but was: ", size));
    }
}
