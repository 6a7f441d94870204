/*
 * Keeps totalSize in step with the map: every path that drops values, such as removal through
 * keySet's iterator, lowers totalSize by the number removed. keySet is a new view on each call,
 * backed directly by map, so its size counts distinct keys rather than totalSize.
 */
package app.codec;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A multimap kept as a map from each key to the collection of its values (Guava's
 * AbstractMapBasedMultimap, which is package-private there). A key is in the map only while it
 * has values; totalSize counts the values of all keys. The subclass makes the empty collection of
 * a new key and the live view handed out for a key's values.
 */
public abstract class AbstractMapBasedMultimap {
    public final Map map;
    /**
     * Sum of the sizes of all value collections; it stays right only while every removal reports
     * its exact count through decreaseTotalSize.
     */
    public int totalSize;

    protected AbstractMapBasedMultimap(Map map) {
        this.map = map;
    }

    protected abstract Collection createCollection();

    public abstract Collection wrapCollection(Object key, Collection collection);

    /**
     * The caller passes the number of values just removed, read before those values are cleared.
     */
    public static void decreaseTotalSize(AbstractMapBasedMultimap multimap, int count) {
        multimap.totalSize -= count;
    }

    /**
     * The keys that have values; removing a key removes its values.
     */
    public Set keySet() {
        return new AbstractSet() {
            @Override
            public int size() {
                return map.size();
            }

            @Override
            public boolean contains(Object key) {
                return map.containsKey(key);
            }

            @Override
            public Iterator iterator() {
                final Iterator entries = map.entrySet().iterator();
                return new Iterator() {
                    private Collection current;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        Map.Entry entry = (Map.Entry) entries.next();
                        // Remembered so that remove can size and empty this key's collection after
                        // the map entry is gone.
                        current = (Collection) entry.getValue();
                        return entry.getKey();
                    }

                    @Override
                    public void remove() {
                        entries.remove();
                        // The size is read before clear, or the decrease would be zero; e.g. a key
                        // with 3 values lowers totalSize by 3.
                        decreaseTotalSize(AbstractMapBasedMultimap.this, current.size());
                        // Emptying the collection means any reference still holding it sees no
                        // values once the key is gone.
                        current.clear();
                    }
                };
            }
        };
    }
}
