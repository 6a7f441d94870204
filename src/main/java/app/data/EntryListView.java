/*
 * Shows the pairs of an ImmutableEntryMap as a read-only list of immutable map entries. Each entry
 * is built on demand from the map's flat array on every get, so nothing is copied up front.
 */
package app.data;

import java.util.AbstractMap;
import java.util.Objects;

import app.codec.CommonUtils;
import app.codec.ImmutableList;

public final class EntryListView extends ImmutableList {
        public final ImmutableEntryMap backing;

        public EntryListView(ImmutableEntryMap map) {
            backing = map;
        }

        @Override
        public Object get(int index) {
            CommonUtils.checkIndex(index, backing.size, "index");
            // keys and values alternate in the backing array
            int offset = index + index;
            Object key = Objects.requireNonNull(backing.values[offset]);
            Object value = Objects.requireNonNull(backing.values[offset + 1]);
            return new AbstractMap.SimpleImmutableEntry<>(key, value);
        }

        @Override
        public int size() {
            return backing.size;
        }
    }
