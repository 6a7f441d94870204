/*
 * Static helper with no state; remove walks one bucket chain and rewires either the bucket head or
 * the link of the entry before the match.
 */
package app.codec;

import app.mapstyle.MapUtils;

/**
 * The bucket arithmetic of CompactHashMap's arrays (Guava's CompactHashing, which is
 * package-private there). The buckets are picked by Preconditions.smearHash.
 */
public final class CompactHashing {
    private CompactHashing() {
    }

    /**
     * Takes the entry that holds both key and value out of its bucket chain and returns its index,
     * or -1 where no entry holds both. The slot itself is left to the map (removeEntry).
     */
    public static int remove(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int[] buckets = (int[]) table;
        int bucket = Preconditions.smearHash(key) & mask;
        // -1 means no entry comes before the current one, so the current one is the bucket head.
        int previous = -1;
        int next = buckets[bucket];
        while (next != 0) {
            int index = next - 1;
            if (MapUtils.areEqual(keys[index], key) && MapUtils.areEqual(values[index], value)) {
                if (previous == -1) {
                    // E.g. if the head is entry 2 and it links to 5, the bucket now stores 5 and
                    // skips entry 2.
                    buckets[bucket] = entries[index];
                } else {
                    entries[previous] = entries[index];
                }
                return index;
            }
            previous = index;
            next = entries[index];
        }
        // Returned when the key is absent, or present with another value; every array is then left
        // unchanged.
        return -1;
    }
}
