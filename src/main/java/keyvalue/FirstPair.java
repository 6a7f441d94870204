/*
 * Subclass of KeyValuePair; because equality compares exact classes, it never equals a SecondPair.
 */
package keyvalue;

public class FirstPair<T> extends KeyValuePair<T> {

    public FirstPair(String key, T value) {
        super(key, value);
    }
}
