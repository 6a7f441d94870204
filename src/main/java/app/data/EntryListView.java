package app.data;

import java.util.AbstractMap;
import java.util.Objects;

import app.data.e0_2;

public final class EntryListView extends e0_2 {
        public final ImmutableEntryMap backing;

        public EntryListView(ImmutableEntryMap map) {
            backing = map;
        }

        @Override
        public Object get(int index) {
            // The index is checked against the entry count before the array is read.
            d.c_2.c(index, backing.size, "index");
            // keys and values alternate in the backing array
            int offset = index + index;
            // A null key or value throws NullPointerException instead of producing an entry.
            Object key = Objects.requireNonNull(backing.values[offset]);
            Object value = Objects.requireNonNull(backing.values[offset + 1]);
            return new AbstractMap.SimpleImmutableEntry<>(key, value);
        }

        @Override
        public int size() {
            return backing.size;
        }
    }
