/*
 * Holds a final key and value, with equality and hashing that compare array values by content, so
 * pairs can be used as hash keys. Both methods dereference key, so it must be non-null.
 */
package keyvalue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class KeyValuePair<T> {

    public final String key;
    public final T value;

    public KeyValuePair(String key, T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Exact class match, so a FirstPair and a SecondPair with the same key and value are
        // unequal.
        if (obj == null || getClass() != obj.getClass()) return false;
        KeyValuePair that = (KeyValuePair<?>) obj;
        if (!key.equals(that.key)) return false;
        if (value != null) {
            // Array values are compared element by element, nested arrays included.
            if (value instanceof Object[])
                return Arrays.deepEquals((Object[]) value, (Object[]) that.value);
            else
                return value.equals(that.value);
        }
        else
            return that.value == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: arrays hash by content, so pairs that are equal get equal hashes.
        return key.hashCode() * 31 + (value == null ? 0 : value instanceof Object[] ? Arrays.deepHashCode((Object[]) value) : value.hashCode());
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("%s: %s", key, value);
    }
}
