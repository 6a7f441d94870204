package app.data;

import java.util.Iterator;
import java.util.Map;

import app.data.e0_2;
import app.data.f0_2;
import app.data.g0_2;

public final class ImmutableEntryMap extends g0_2 {
        public final transient f0_2 keys;
        public final transient Object[] values;
        /**
         * size counts entries, not array slots; for example, 3 entries fill values[0] to
         * values[5].
         */
        public final transient int size;

        /**
         * keySet becomes the flat key-value array, while keys is kept separately for lookups in
         * contains.
         */
        public ImmutableEntryMap(f0_2 keys, Object[] keySet, int size) {
            this.keys = keys;
            this.values = keySet;
            this.size = size;
        }

        @Override
        public Iterator
        iterator() {
            // the list view is created on first use and cached
            e0_2 list = this.u;
            if (list == null) {
                list = new EntryListView(this);
                this.u = list;
            }
            return list.listIterator(0);
        }

        @Override
        public int e(
            Object[] dest,
int offset
        ) {
            // This shares the cached list view with iterator and creates it on first use.
            e0_2 list = this.u;
            if (list == null) {
                list = new EntryListView(this);
                this.u = list;
            }
            return list.e(
                dest,
                0
            );
        }

        @Override
        public boolean contains(
            Object object
        ) {
            // An entry matches only if its value is non-null and equals what keys returns for its
            // key; anything that is not a Map.Entry never matches.
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (value != null && value.equals(keys.get(key))) return true;
            }
            return false;
        }

        @Override
        public int size() {
            return size;
        }

    }
