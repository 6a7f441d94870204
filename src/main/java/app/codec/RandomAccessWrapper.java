package app.codec;

import java.util.List;
import java.util.RandomAccess;

/**
 * The RandomAccess marker tells list algorithms that indexed access is fast. All behaviour comes
 * from the superclass.
 */
public final class RandomAccessWrapper extends AbstractWrappedCollection implements RandomAccess {
    public RandomAccessWrapper(Multimap multimap, Object obj, List list, WrapperParent wrapperParent) {
        super(multimap, obj, list, wrapperParent);
    }
}
