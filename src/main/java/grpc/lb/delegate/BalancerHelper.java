/*
 * Routes a child balancer's state reports into its switching parent, choosing by which child this
 * helper serves whether to stage the report, swap children or pass it up; other helper calls reach
 * the parent's helper.
 */
package grpc.lb.delegate;

import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;

/**
 * Helper given to a child balancer; applies the child's state updates to the switching balancer.
 */
public class BalancerHelper extends ForwardingHelper {
    /**
     * Compared by identity with the parent's two children; if it matches neither, the report is
     * dropped.
     */
    public LoadBalancer balancer;
    public final GracefulSwitchBalancer parent;

    public BalancerHelper(GracefulSwitchBalancer parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void updateBalancingState(ConnectivityState newState, LoadBalancer.SubchannelPicker newPicker) {
        if (balancer == parent.pendingBalancer) {
            com.google.common.base.Preconditions.checkState(parent.currentReady, "there's pending lb while current lb has been out of READY");
            parent.pendingState = newState;
            parent.pendingPicker = newPicker;
            if (newState == ConnectivityState.READY) {
                parent.swapToPending();
            }
        } else if (balancer == parent.currentBalancer) {
            parent.currentReady = (newState == ConnectivityState.READY);
            // The current child left READY while a real pending child exists, so the pending
            // child's last staged state is published in its place; for example, current goes
            // CONNECTING with IDLE staged, so IDLE is published and the current child is shut
            // down.
            if (!parent.currentReady && parent.pendingBalancer != parent.failingBalancer) {
                parent.swapToPending();
            } else {
                parent.helper.updateBalancingState(newState, newPicker);
            }
        }
    }

    @Override
    public LoadBalancer.Helper delegate() {
        return parent.helper;
    }
}
