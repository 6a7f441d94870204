/*
 * Read-only set of the entries of an ImmutableMap. Iteration and array copies go through an
 * EntryListView over a flat key/value array, built on first need and stored in the inherited
 * cachedView field. Membership checks skip the view and ask the map directly.
 */
package app.data;

import java.util.Iterator;
import java.util.Map;

import app.codec.ImmutableList;
import app.codec.ImmutableMap;
import app.codec.ImmutableSet;

public final class ImmutableEntryMap extends ImmutableSet {
        public final transient ImmutableMap keys;
        public final transient Object[] values;
        public final transient int size;

        /**
         * The array is kept as values and must hold at least 2*size slots, with each key at an
         * even index and its value right after it, because EntryListView reads them that way.
         */
        public ImmutableEntryMap(ImmutableMap keys, Object[] keySet, int size) {
            this.keys = keys;
            this.values = keySet;
            this.size = size;
        }

        @Override
        public Iterator
        iterator() {
            // the list view is created on first use and cached
            ImmutableList list = this.cachedView;
            if (list == null) {
                list = new EntryListView(this);
                this.cachedView = list;
            }
            return list.listIterator(0);
        }

        @Override
        public int copyIntoArray(
            Object[] dest,
int offset
        ) {
            // This uses the same cached view as iterator, so whichever method runs first builds
            // the one view both then reuse.
            ImmutableList list = this.cachedView;
            if (list == null) {
                list = new EntryListView(this);
                this.cachedView = list;
            }
            return list.copyIntoArray(
                dest,
                offset
            );
        }

        @Override
        public boolean contains(
            Object object
        ) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // An entry counts only when its value is non-null and equals the map's value for
                // its key. With key a mapped to 1, (a,1) is contained but (a,2) is not, and a
                // non-Entry object gives false.
                if (value != null && value.equals(keys.get(key))) return true;
            }
            return false;
        }

        @Override
        public int size() {
            return size;
        }

    }
