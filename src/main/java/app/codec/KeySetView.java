/*
 * Set view of a map's keys. Membership, size, emptiness and iteration all go to the backing map,
 * so the view reflects later changes to the map.
 */
package app.codec;

import java.util.Map;
import java.util.Objects;

public class KeySetView extends SetBase {
    public final Map map;

    public KeySetView(Map map) {
        // A null map is rejected here, not on first use.
        Objects.requireNonNull(map);
        this.map = map;
    }

    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final int size() {
        return this.map.size();
    }

    // The keys in the map's own order (AbstractCollection needs an iterator).
    @Override
    public java.util.Iterator iterator() {
        return this.map.keySet().iterator();
    }
}
