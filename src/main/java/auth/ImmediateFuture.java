/*
 * A ListenableFuture completed in its constructor, so get() returns at once.
 */
package auth;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future that holds its value from the start.
 */
public final class ImmediateFuture<V> extends AbstractFuture<V> {

    public ImmediateFuture(V value) {
        set(value);
    }
}
