/*
 * Gives a balancer subclass the input-side operations of a child balancer chosen by delegate(),
 * which is re-read on each call so the target can change between calls. shutdown is not forwarded
 * here and is left to subclasses.
 */
package grpc.lb.delegate;

import com.google.common.base.MoreObjects;
import io.grpc.LoadBalancer;
import io.grpc.Status;

/**
 * A {@link LoadBalancer} that passes all calls through to its delegate.
 */
public abstract class ForwardingLoadBalancer extends LoadBalancer {
    /**
     * Returns the underlying delegate.
     */
    public abstract LoadBalancer delegate();

    @Override
    public void handleResolvedAddresses(LoadBalancer.ResolvedAddresses resolvedAddresses) {
        delegate().handleResolvedAddresses(resolvedAddresses);
    }

    @Override
    public void handleNameResolutionError(Status error) {
        delegate().handleNameResolutionError(error);
    }

    /**
     * The answer comes from the delegate of the moment, so it can differ before and after the
     * target changes.
     */
    @Override
    public boolean canHandleEmptyAddressListFromNameResolution() {
        return delegate().canHandleEmptyAddressListFromNameResolution();
    }

    @Override
    public void requestConnection() {
        delegate().requestConnection();
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("delegate", delegate());
        return toStringHelper.toString();
    }
}
