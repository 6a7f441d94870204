/*
 * Looks up a key by walking a bucket chain: smearHash picks the bucket, table gives the chain's
 * first entry and entries links the rest. put appends at index count and pushes the entry onto the
 * front of its chain. remove unlinks the entry through CompactHashing.remove, fills its slot with
 * removeEntry, then lowers count. When the arrays are full they double and the table is rebuilt
 * with one bucket per slot.
 */
package app.codec;

import app.mapstyle.MapUtils;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * A hash map that keeps its entries in plain arrays (Guava's CompactHashMap, which is
 * package-private there), as EntrySet, EntryIterator and KeyOrValueIterator read them: keys[i] and
 * values[i] hold entry i, entries[i] the index + 1 of the next entry in the same bucket (0 ends
 * the chain), and table (an int[] of a power-of-two length) the index + 1 of each bucket's first
 * entry. The entries stay packed in 0..count-1: a removal moves the last entry into the freed
 * slot. The arrays are made on the first put.
 */
public class CompactHashMap extends AbstractMap {
    /**
     * A power of two, so masking always picks a valid bucket; growth doubles it to 16, 32 and so
     * on.
     */
    private static final int INITIAL_BUCKETS = 8;

    public Object table;
    public int[] entries;
    public Object[] keys;
    public Object[] values;
    /** The number of entries. */
    public int count;
    /** Changed by every change of the entries, so that iterators notice them. */
    public int modCount;

    /**
     * The map that would take over the entries; this plain map never hands them over, so there is
     * none.
     */
    public Map delegate() {
        return null;
    }

    /** The bucket mask (the table's length - 1), or -1 before the arrays are made. */
    public int mask() {
        // E.g. a table of length 8 gives mask 7, so any smeared hash & 7 lands in 0..7.
        return table == null ? -1 : ((int[]) table).length - 1;
    }

    public static Object keyAt(CompactHashMap map, int index) {
        return map.keys[index];
    }

    public static Object valueAt(CompactHashMap map, int index) {
        return map.values[index];
    }

    /** The index of the entry of key, or -1. */
    public int indexOf(Object key) {
        if (table == null) {
            return -1;
        }
        // Walks from the bucket head; a chain holds only entries whose smeared hash has these low
        // bits, so keys are compared only there.
        int next = ((int[]) table)[Preconditions.smearHash(key) & mask()];
        while (next != 0) {
            int index = next - 1;
            if (MapUtils.areEqual(keys[index], key)) {
                return index;
            }
            next = entries[index];
        }
        return -1;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        // The arrays must exist before mask() is read below; with no table it returns -1, and hash
        // & -1 would index past the buckets.
        if (table == null) {
            table = new int[INITIAL_BUCKETS];
            entries = new int[INITIAL_BUCKETS];
            keys = new Object[INITIAL_BUCKETS];
            values = new Object[INITIAL_BUCKETS];
        } else if (count == keys.length) {
            // Grows only when every slot is used: e.g. the 9th put into 8 slots doubles the arrays
            // to 16 and relinks all 8 entries into 16 buckets.
            int capacity = keys.length * 2;
            entries = Arrays.copyOf(entries, capacity);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
            rehash(capacity);
        }
        index = count;
        keys[index] = key;
        values[index] = value;
        int bucket = Preconditions.smearHash(key) & mask();
        // The new entry is pushed onto the front of its chain and links to the old head.
        entries[index] = ((int[]) table)[bucket];
        ((int[]) table)[bucket] = index + 1;
        count++;
        modCount++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        Object old = values[index];
        // Unlinks the entry from its chain first, so removeEntry can rewire the moved entry
        // without meeting the freed one.
        CompactHashing.remove(keys[index], old, mask(), table, entries, keys, values);
        removeEntry(index, mask());
        // Lowered only after removeEntry, which reads count to find the last entry.
        count--;
        maybeShrink();
        return old;
    }

    /**
     * Fills the slot of an entry already taken out of its bucket chain with the last entry, so the
     * entries stay packed. The caller then lowers count.
     */
    public void removeEntry(int index, int mask) {
        // E.g. with count 5, removing index 1 moves entry 4 into slot 1, and whatever link pointed
        // at 5 now points at 2.
        int last = count - 1;
        if (index < last) {
            int[] buckets = (int[]) table;
            int bucket = Preconditions.smearHash(keys[last]) & mask;
            // If the moved entry heads its bucket, the table slot is rewired; otherwise the chain
            // is walked to the entry just before it.
            if (buckets[bucket] == last + 1) {
                buckets[bucket] = index + 1;
            } else {
                int previous = buckets[bucket] - 1;
                while (entries[previous] != last + 1) {
                    previous = entries[previous] - 1;
                }
                entries[previous] = index + 1;
            }
            keys[index] = keys[last];
            values[index] = values[last];
            entries[index] = entries[last];
        }
        keys[last] = null;
        values[last] = null;
        entries[last] = 0;
    }

    /** Marks a change of the entries after a removal (iterators started before it then fail). */
    public void maybeShrink() {
        modCount++;
    }

    @Override
    public void clear() {
        if (table != null) {
            // Keeps the arrays at their current size and only resets their contents.
            Arrays.fill((int[]) table, 0);
            Arrays.fill(entries, 0);
            Arrays.fill(keys, 0, count, null);
            Arrays.fill(values, 0, count, null);
        }
        count = 0;
        modCount++;
    }

    @Override
    public Set entrySet() {
        return new EntrySet(this);
    }

    private void rehash(int buckets) {
        // Entries are relinked in index order, each pushed onto the front of its bucket, so every
        // chain ends up in descending index order.
        int[] newTable = new int[buckets];
        int mask = buckets - 1;
        for (int index = 0; index < count; index++) {
            int bucket = Preconditions.smearHash(keys[index]) & mask;
            entries[index] = newTable[bucket];
            newTable[bucket] = index + 1;
        }
        table = newTable;
    }
}
