/*
 * Holds stateless static helpers for the set and map classes. The private constructor keeps the
 * class from being instantiated.
 */
package app.codec;

import com.google.common.collect.Iterators;
import com.google.common.collect.Multiset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * The bulk removal that SetBase.removeAll uses (as Guava's sets do it): walk the set when the
 * collection is a larger set, else remove the collection's elements one by one. Also the set hash
 * and the size check of the read-only sets and maps (ImmutableSet, ImmutableMap).
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    public static boolean removeAllFrom(Set set, Collection collection) {
        // A null collection fails at once with NullPointerException, even when the set is empty.
        Objects.requireNonNull(collection);
        if (collection instanceof Multiset) {
            // A multiset may repeat elements, but its element set holds each one once, so the size
            // compared next counts only distinct elements.
            collection = ((Multiset) collection).elementSet();
        }
        // Example: removing a 10-element set from a 3-element set walks the 3 elements and drops
        // those contained in the collection, instead of making 10 remove calls.
        if (collection instanceof Set && collection.size() > set.size()) {
            return Iterators.removeAll(set.iterator(), collection);
        }
        boolean changed = false;
        for (Iterator it = collection.iterator(); it.hasNext(); ) {
            // The |= keeps changed true once any single remove succeeds.
            changed |= set.remove(it.next());
        }
        return changed;
    }

    /**
     * The hash of a set as Set.hashCode defines it: the sum of its elements' hashes, null as 0.
     */
    public static int setHash(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /**
     * Returns value when it is 0 or more; else throws IllegalArgumentException naming it.
     */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
