/*
 * Gives entries Map.Entry's equals, hashCode and toString in terms of getKey and getValue, with
 * setValue refused.
 */
package app.data;

import java.util.Map;
import java.util.Objects;

/**
 * Map.Entry base that ImmutableEntry extends: equality, hash and text follow the Map.Entry
 * contract.
 */
public abstract class AbstractEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
            // Objects.equals lets null keys and null values match each other.
            return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        K key = getKey();
        V value = getValue();
        // For key "a" and a null value this is "a".hashCode() ^ 0, matching any other Map.Entry
        // holding the same pair.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
