/*
 * Holds a current child balancer and an optional pending one, both starting as a placeholder that
 * rejects addresses and reports name-resolution errors as TRANSIENT_FAILURE. Incoming calls go to
 * the pending child when one exists, otherwise to the current one. BalancerHelper updates the
 * public state fields and calls swapToPending, which publishes the pending child's staged state,
 * shuts the current child down and promotes the pending one.
 */
package grpc.lb.delegate;

import com.google.common.base.MoreObjects;
import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;
import io.grpc.Status;

/**
 * Switches from the current balancer to the pending one once the pending one reports READY,
 * or once the current one leaves READY while a pending one exists.
 */
public final class GracefulSwitchBalancer extends ForwardingLoadBalancer {
    public LoadBalancer.Factory currentConfig;
    public LoadBalancer.Factory pendingConfig;
    /**
     * Whether the current child's last report was READY; set by BalancerHelper.
     */
    public boolean currentReady;

    /**
     * @param helper the helper that receives the balancing state
     */
    public GracefulSwitchBalancer(LoadBalancer.Helper helper) {
        super();
        this.helper = helper;
    }

    public final LoadBalancer.Helper helper;
    /**
     * Stands for no balancer in either slot, and identity comparisons with it tell whether a
     * pending child exists. Its picker reads the helper field only when invoked, after the
     * constructor has set it.
     */
    public final LoadBalancer failingBalancer = new LoadBalancer() {
        @Override
        public void handleResolvedAddresses(LoadBalancer.ResolvedAddresses resolvedAddresses) {
            throw new IllegalStateException("GracefulSwitchLoadBalancer must switch to a load balancing"
                    + " policy before handling ResolvedAddresses");
        }

        @Override
        public void handleNameResolutionError(final Status error) {
            class FailingPicker extends LoadBalancer.SubchannelPicker {
                @Override
                public LoadBalancer.PickResult pickSubchannel(LoadBalancer.PickSubchannelArgs args) {
                    return LoadBalancer.PickResult.withError(error);
                }

                @Override
                public String toString() {
                    MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(FailingPicker.class.getSimpleName());
                    toStringHelper.add("error", error);
                    return toStringHelper.toString();
                }
            }

            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new FailingPicker());
        }

        @Override
        public void shutdown() {
        }
    };
    /**
     * Picker that always returns the fixed result {@code LoadBalancer.PickResult.withNoResult()}.
     */
    public static final LoadBalancer.SubchannelPicker bufferPicker = new LoadBalancer.SubchannelPicker() {
        @Override
        public LoadBalancer.PickResult pickSubchannel(LoadBalancer.PickSubchannelArgs args) {
            return LoadBalancer.PickResult.withNoResult();
        }

        @Override
        public String toString() {
            return "BUFFER_PICKER";
        }
    };

    /**
     * These initializers run after failingBalancer's in textual order, so both slots start as the
     * placeholder rather than null.
     */
    public LoadBalancer currentBalancer = failingBalancer;
    public LoadBalancer pendingBalancer = failingBalancer;
    public ConnectivityState pendingState;
    public LoadBalancer.SubchannelPicker pendingPicker;

    @Override
    public LoadBalancer delegate() {
        return (pendingBalancer == failingBalancer) ? currentBalancer : pendingBalancer;
    }

    /**
     * The staged state and picker are published before the old child is shut down; then the
     * pending slot is reset to the placeholder, so delegate() returns the promoted child.
     */
    public final void swapToPending() {
        helper.updateBalancingState(pendingState, pendingPicker);
        currentBalancer.shutdown();
        currentBalancer = pendingBalancer;
        currentConfig = pendingConfig;
        pendingBalancer = failingBalancer;
        pendingConfig = null;
    }

    @Override
    public void shutdown() {
        // Shutting down the placeholder does nothing, so this also works when either slot is
        // empty.
        pendingBalancer.shutdown();
        currentBalancer.shutdown();
    }
}
