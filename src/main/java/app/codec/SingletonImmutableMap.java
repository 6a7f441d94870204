/*
 * Implements a one-entry immutable map whose key and value are read from slots 0 and 1 of the
 * given array.
 */
package app.codec;

import java.util.Objects;

public final class SingletonImmutableMap extends ImmutableMap {
    public final transient Object[] entries;

    public SingletonImmutableMap(Object[] entries, int size) {
        this.entries = entries;
    }

    @Override // java.util.Map
    public final Object get(Object key) {
        Object[] entries = this.entries;
        Object value;
        // A null key, or one not equal to entries[0], yields null. A match returns entries[1],
        // which must not be null.
        if (key != null) {
            Object storedKey = entries[0];
            Objects.requireNonNull(storedKey);
            if (storedKey.equals(key)) {
                value = entries[1];
                Objects.requireNonNull(value);
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override // java.util.Map
    public final int size() {
        return 1;
    }
}
