/*
 * Checks the first count slots of an array for null, throwing NullPointerException with the
 * failing index, and returns the same array so calls can be chained.
 */
package nearby.connection;

public final class ArrayUtils {
    public static Object[] requireNonNullElements(Object[] objArr, int count) {
        for (int index = 0; index < count; index++) {
            if (objArr[index] == null) {
                throw new NullPointerException("at index " + index);
            }
        }
        return objArr;
    }
}
