/*
 * Map view of a multimap's key-to-collection map, where map is either the owner's whole backing
 * map or another map given at construction. Lookups hand out owner.wrapCollection wrappers, not
 * the raw collections. clear and remove empty each removed collection and keep owner.totalSize in
 * step through decreaseTotalSize. keySet comes from the owner.
 */
package app.codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MultimapAsMap extends AbstractMapView {
    public final AbstractMapBasedMultimap owner;
    /**
     * Either the owner's own map or another map; clear checks which by reference to pick its path.
     */
    public final transient Map map;

    public MultimapAsMap(AbstractMapBasedMultimap multimap, Map map) {
        super();
        this.owner = multimap;
        this.map = map;
    }

    @Override
    public final void clear() {
        AbstractMapBasedMultimap multimap = this.owner;
        // When this view is the owner's whole map, every collection is cleared, the map emptied
        // and the count set to zero in one pass.
        if (this.map == multimap.map) {
            Iterator it = multimap.map.values().iterator();
            while (it.hasNext()) {
                ((Collection) it.next()).clear();
            }
            this.owner.map.clear();
            this.owner.totalSize = 0;
            return;
        }
        // Otherwise only this view's entries are removed, through the iterator. Each one lowers
        // totalSize by its collection's size before that collection is cleared.
        Iterator it2 = this.map.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            Collection collection = (Collection) entry.getValue();
            multimap.wrapCollection(entry.getKey(), (Collection) entry.getValue());
            CommonUtils.checkState(collection != null, "no calls to next() since the last call to remove()");
            it2.remove();
            AbstractMapBasedMultimap.decreaseTotalSize(multimap, collection.size());
            collection.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        boolean containsKey;
        Map map = this.map;
        Objects.requireNonNull(map);
        // A key the backing map rejects, by type or as null, counts as absent instead of throwing.
        try {
            containsKey = map.containsKey(obj);
        } catch (ClassCastException | NullPointerException unused) {
            containsKey = false;
        }
        return containsKey;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing go to the backing map, so this view equals any map with the same
        // key-to-collection entries.
        return this == obj || this.map.equals(obj);
    }

    @Override
    public final Object get(Object obj) {
        Object obj2;
        Map map = this.map;
        Objects.requireNonNull(map);
        try {
            obj2 = map.get(obj);
        } catch (ClassCastException | NullPointerException unused) {
            obj2 = null;
        }
        Collection collection = (Collection) obj2;
        if (collection == null) {
            return null;
        }
        // The owner wraps the stored collection with its key before it is returned.
        return this.owner.wrapCollection(obj, collection);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final Set keySet() {
        return this.owner.keySet();
    }

    @Override
    public final Object remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return null;
        }
        // The removed values are copied into a new collection from createCollection, which is cast
        // to ArrayList, so createCollection must return one. The stored collection is then
        // emptied, so any existing wrapper of it sees it empty.
        Collection c = this.owner.createCollection();
        ((ArrayList) c).addAll(collection);
        // Size is read before clear(), which would make it zero.
        AbstractMapBasedMultimap.decreaseTotalSize(this.owner, collection.size());
        collection.clear();
        return c;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
