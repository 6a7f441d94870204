/*
 * Abstract set base: removeAll goes through FormatUtil.removeAllFrom, and retainAll rejects a null
 * collection before AbstractSet's logic runs.
 */
package app.codec;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class SetBase extends AbstractSet {
    @Override
    public boolean removeAll(Collection collection) {
        return FormatUtil.removeAllFrom(this, collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        return super.retainAll(collection);
    }
}
