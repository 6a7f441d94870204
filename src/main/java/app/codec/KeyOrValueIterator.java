/*
 * Extends BaseIterator for a CompactHashMap by supplying entryAt, the lookup for each index. One
 * class serves both key and value iteration, with the choice made by kind at construction.
 */
package app.codec;

import app.data.BaseIterator;

public final class KeyOrValueIterator extends BaseIterator {
    /**
     * Final, so one iterator never switches between keys and values partway through.
     */
    public final int kind;
    public final CompactHashMap source;

    public KeyOrValueIterator(CompactHashMap compactHashMap, int kind) {
        super(compactHashMap);
        this.kind = kind;
        // source is the same map passed to super.
        this.source = compactHashMap;
    }

    @Override // app.data.BaseIterator
    public final Object entryAt(int i) {
        // Kind 0 reads through CompactHashMap.keyAt, and any other kind reads through
        // CompactHashMap.valueAt.
        switch (this.kind) {
            case 0:
                return CompactHashMap.keyAt(this.source, i);
            default:
                return CompactHashMap.valueAt(this.source, i);
        }
    }
}
