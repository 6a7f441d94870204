/*
 * Backs a multimap whose values for each key are Lists. Each key's list is wrapped in a view
 * chosen by whether it supports random access.
 */
package app.codec;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public class ListValueMultimap extends AbstractMapBasedMultimap implements ListMultimap {
    /**
     * Subclasses must override this method; the base version throws AbstractMethodError.
     */
    protected Collection createCollection() {
        throw new AbstractMethodError();
    }

    @Override
    public final List get(Object key) {
        Collection collection = (Collection) map.get(key);
        // A key with no entry still gets a view, built over a collection from createCollection, so
        // the caller receives a List rather than null.
        if (collection == null) {
            collection = createCollection();
        }
        return (List) wrapCollection(key, collection);
    }

    @Override // app.codec.AbstractMapBasedMultimap
    public final Collection wrapCollection(Object key, Collection collection) {
        List list = (List) collection;
        // Lists that implement RandomAccess, such as ArrayList, get the RandomAccessWrapper. All
        // other lists get WrappedList.
        return list instanceof RandomAccess ? new RandomAccessWrapper(this, key, list, null) : new WrappedList(this, key, list, null);
    }

    public ListValueMultimap(Map map) {
        super(map);
    }
}
