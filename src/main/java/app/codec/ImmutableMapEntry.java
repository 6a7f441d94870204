/*
 * Immutable key/value pair: both fields are fixed at construction and setValue always throws
 * UnsupportedOperationException, so holders of an entry cannot change it.
 */
package app.codec;

import java.io.Serializable;

public final class ImmutableMapEntry extends AbstractMapEntry implements Serializable {
    public final Object key;
    public final Object value;

    /**
     * Stores both arguments as given, so null keys and values are accepted.
     */
    public ImmutableMapEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
