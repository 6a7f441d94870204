/*
 * The map keeps insertion order, so entries come out in the order their ids were first added;
 * putting an id again does not move it. index stays null until something assigns it.
 */
package collectors;

import org.locationtech.jts.index.strtree.STRtree;

import java.util.LinkedHashMap;
import java.util.Map;

import bounds.DoubleBounds;
import entries.Pair;

/**
 * Gathers the boxes of an index before it is written. An id added again keeps its latest box, so
 * an id appears once. index holds the index built from the entries once they are written.
 */
public class Collector<T> {

    public final Map<T, DoubleBounds> entries = new LinkedHashMap<>();
    public STRtree index;

    public void add(Pair<DoubleBounds, T> entry) {
        entries.put(entry.second, entry.first);
    }
}
