/*
 * Lets a helper subclass forward the channel-facing helper operations to another helper chosen by
 * delegate(), so a child balancer can create subchannels, log and schedule through its parent's
 * helper. delegate() is called again on every operation, so whatever it returns at call time
 * receives the call.
 */
package grpc.lb.delegate;

import java.util.concurrent.ScheduledExecutorService;

import com.google.common.base.MoreObjects;
import io.grpc.ChannelLogger;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.ManagedChannel;
import io.grpc.SynchronizationContext;

/**
 * A {@link LoadBalancer.Helper} that passes its calls through to its delegate.
 */
public abstract class ForwardingHelper extends LoadBalancer.Helper {
    /**
     * Returns the underlying delegate.
     */
    public abstract LoadBalancer.Helper delegate();

    /**
     * Only getSynchronizationContext, getScheduledExecutorService, createSubchannel,
     * getChannelLogger, refreshNameResolution, createOobChannel and getAuthority are passed through
     * here; subclasses handle any other calls themselves.
     */
    @Override
    public SynchronizationContext getSynchronizationContext() {
        // delegate() must return a non-null helper, since each forwarding method dereferences the
        // result directly.
        return delegate().getSynchronizationContext();
    }

    @Override
    public ScheduledExecutorService getScheduledExecutorService() {
        return delegate().getScheduledExecutorService();
    }

    @Override
    public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
        return delegate().createSubchannel(args);
    }

    @Override
    public ChannelLogger getChannelLogger() {
        return delegate().getChannelLogger();
    }

    /**
     * No local state is kept, so each repeated call reaches the delegate.
     */
    @Override
    public void refreshNameResolution() {
        delegate().refreshNameResolution();
    }

    @Override
    public ManagedChannel createOobChannel(EquivalentAddressGroup addressGroup, String authority) {
        return delegate().createOobChannel(addressGroup, authority);
    }

    @Override
    public String getAuthority() {
        return delegate().getAuthority();
    }

    @Override
    public String toString() {
        // Shows the delegate's own toString, so the text nests through a chain of forwarding
        // helpers.
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("delegate", delegate());
        return toStringHelper.toString();
    }
}
