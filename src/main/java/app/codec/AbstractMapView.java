/*
 * Builds the entry set on first request and keeps it, so every entrySet call returns the same
 * view. Iteration walks keySet(), pairing each key with get(key) at next(); the entries are
 * immutable, and removal through the iterator goes through the key iterator.
 */
package app.codec;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base of a map view that answers from its keySet and get (MultimapAsMap): its entry set pairs
 * each key with get(key), read at call time.
 */
public abstract class AbstractMapView extends AbstractMap {
    private transient Set entrySetView;

    @Override
    public Set entrySet() {
        if (entrySetView == null) {
            entrySetView = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    final Iterator keys = keySet().iterator();
                    return new Iterator() {
                        @Override
                        public boolean hasNext() {
                            return keys.hasNext();
                        }

                        @Override
                        public Object next() {
                            Object key = keys.next();
                            // SimpleImmutableEntry, so setValue throws
                            // UnsupportedOperationException; writes must go through the map
                            // itself.
                            return new SimpleImmutableEntry(key, get(key));
                        }

                        @Override
                        public void remove() {
                            keys.remove();
                        }
                    };
                }

                @Override
                public int size() {
                    // A subclass must override size, because AbstractMap's own size reads
                    // entrySet().size(), which would call back here without end.
                    return AbstractMapView.this.size();
                }
            };
        }
        return entrySetView;
    }
}
