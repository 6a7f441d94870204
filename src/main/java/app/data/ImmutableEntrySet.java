/*
 * A one-element immutable set that answers membership through keyTable, and takes its iteration
 * order and array copies only from valueList.
 */
package app.data;

import app.codec.ImmutableList;
import app.codec.ImmutableMap;
import app.codec.ImmutableSet;
import app.codec.SingletonImmutableMap;
import java.util.Iterator;
import java.util.Objects;

public final class ImmutableEntrySet extends ImmutableSet {
    public final transient ImmutableMap keyTable;
    public final transient ImmutableList valueList;

    @Override
    public final int size() {
        // The cast throws ClassCastException unless keyTable is a SingletonImmutableMap; when it
        // succeeds, the size is fixed at 1.
        Objects.requireNonNull((SingletonImmutableMap) this.keyTable);
        return 1;
    }

    public ImmutableEntrySet(ImmutableMap immutableMap, ImmutableList immutableList) {
        this.keyTable = immutableMap;
        this.valueList = immutableList;
    }

    @Override
    public final boolean contains(Object obj) {
        // True when keyTable.get(obj) returns non-null, so obj is looked up as a key of that map.
        return this.keyTable.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        return this.valueList.copyIntoArray(array, offset);
    }

    @Override
    public final Iterator iterator() {
        return this.valueList.listIterator(0);
    }
}
