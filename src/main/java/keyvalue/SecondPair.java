/*
 * Subclass of KeyValuePair; because equality compares exact classes, it never equals a FirstPair.
 */
package keyvalue;

public class SecondPair<T> extends KeyValuePair<T> {

    public SecondPair(String key, T value) {
        super(key, value);
    }
}
