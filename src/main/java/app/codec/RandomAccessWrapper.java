/*
 * WrappedList that adds only the RandomAccess marker and passes all four constructor arguments to
 * WrappedList unchanged.
 */
package app.codec;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrapper extends WrappedList implements RandomAccess {
    public RandomAccessWrapper(AbstractMapBasedMultimap multimap, Object obj, List list, WrappedList wrapperParent) {
        super(multimap, obj, list, wrapperParent);
    }
}
