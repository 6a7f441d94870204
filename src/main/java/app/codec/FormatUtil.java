package app.codec;

import com.google.common.collect.Iterators;
import com.google.common.collect.Multiset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * The bulk removal that SetBase.removeAll uses (as Guava's sets do it): walk the set when the
 * collection is a larger set, else remove the collection's elements one by one.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    public static boolean removeAllFrom(Set set, Collection collection) {
        Objects.requireNonNull(collection);
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        if (collection instanceof Set && collection.size() > set.size()) {
            return Iterators.removeAll(set.iterator(), collection);
        }
        boolean changed = false;
        for (Iterator it = collection.iterator(); it.hasNext(); ) {
            changed |= set.remove(it.next());
        }
        return changed;
    }
}
