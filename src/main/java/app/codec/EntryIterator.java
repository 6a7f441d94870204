/*
 * Entry iterator for a CompactHashMap: BaseIterator drives the walk, and each index becomes a
 * MapEntry bound to the map.
 */
package app.codec;

import app.data.BaseIterator;

public final class EntryIterator extends BaseIterator {
    public final CompactHashMap map;

    public EntryIterator(CompactHashMap backingMap) {
        super(backingMap);
        this.map=backingMap;
    }

    @Override
    public final Object entryAt(int index) {
        return new MapEntry(this.map, index);
    }
}
