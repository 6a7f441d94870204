/*
 * Forwards subchannel operations to the subchannel held by a WrappingBalancer.WrappedSubchannel.
 * Every method, toString included, casts this object to that type to reach its subchannel field,
 * so it works only when the instance is a WrappedSubchannel; any other subclass fails each call
 * with ClassCastException.
 */
package grpc.lb.delegate;

import java.util.List;

import com.google.common.base.MoreObjects;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;

/**
 * A {@link LoadBalancer.Subchannel} that passes all calls through to the wrapped subchannel.
 */
public abstract class ForwardingSubchannel extends LoadBalancer.Subchannel {

    @Override
    public void requestConnection() {
        ((WrappingBalancer.WrappedSubchannel) this).subchannel.requestConnection();
    }

    @Override
    public void shutdown() {
        ((WrappingBalancer.WrappedSubchannel) this).subchannel.shutdown();
    }

    @Override
    public List<EquivalentAddressGroup> getAllAddresses() {
        return ((WrappingBalancer.WrappedSubchannel) this).subchannel.getAllAddresses();
    }

    @Override
    public Object getInternalSubchannel() {
        return ((WrappingBalancer.WrappedSubchannel) this).subchannel.getInternalSubchannel();
    }

    /**
     * Reports the inner subchannel as the delegate, not this wrapper.
     */
    @Override
    public String toString() {
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("delegate", ((WrappingBalancer.WrappedSubchannel) this).subchannel);
        return toStringHelper.toString();
    }
}
