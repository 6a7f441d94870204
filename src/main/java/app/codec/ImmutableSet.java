/*
 * Gives read-only sets Set-contract equality and hashing. It reuses FormatUtil.setHash so that
 * equal sets hash alike whatever their implementation.
 */
package app.codec;

import java.util.Set;

/**
 * Equality follows the Set contract: any Set with the same size whose elements are all contained
 * here is equal, whatever its implementation.
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {

    /**
     * Marked transient, so Java serialization does not write it.
     */
    public transient ImmutableList cachedView;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if ((o instanceof Set)) {
            Set set = (Set) o;
            try {
                // Comparing sizes first skips containsAll when the sizes differ. Sets that reject
                // nulls or foreign element types count as unequal instead of throwing.
                return ((size() == set.size()) && (containsAll(set)));
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Summing element hashes matches java.util.Set.hashCode, so an equal HashSet gives the
        // same value.
        return FormatUtil.setHash(this);
    }
}
