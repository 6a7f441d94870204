/*
 * Uses a CompactHashMap as the key map and a new ArrayList with initial capacity 3 for each key's
 * values.
 */
package app.codec;

import java.util.ArrayList;
import java.util.Collection;

public final class ListValueMultimapImpl extends ListValueMultimap {
    public ListValueMultimapImpl() {
        super(new CompactHashMap());
    }

    @Override // app.codec.ListValueMultimap
    public final Collection createCollection() {
        return new ArrayList<>(3);
    }
}
