package grpc.lb.delegate;

import vi.k0_2;
import vi.o_2;

/**
 * Helper given to a child balancer; applies the child's state updates to the switching balancer.
 */
public class BalancerHelper extends ForwardingHelper {
    public k0_2 balancer;
    public final GracefulSwitchBalancer parent;

    public BalancerHelper(GracefulSwitchBalancer parent) {
        super();
        this.parent = parent;
    }

    /**
     * Updates from a balancer that is neither current nor pending are dropped, including when
     * balancer is null.
     */
    @Override
    public void f(o_2 newState, k0_2.i_2 newPicker) {
        if (balancer == parent.pendingBalancer) {
            ab.g_2.p(parent.currentReady, "there's pending lb while current lb has been out of READY");
            // Stored before swapping, since swapToPending publishes these fields.
            parent.pendingState = newState;
            parent.pendingPicker = newPicker;
            if (newState == o_2.READY) {
                parent.swapToPending();
            }
        } else if (balancer == parent.currentBalancer) {
            // Leaving READY while a balancer waits swaps at once; otherwise the update goes
            // straight to the parent's helper.
            parent.currentReady = (newState == o_2.READY);
            if (!parent.currentReady && parent.pendingBalancer != parent.failingBalancer) {
                parent.swapToPending();
            } else {
                parent.helper.f(newState, newPicker);
            }
        }
    }

    /**
     * Calls not overridden here reach the parent's own helper.
     */
    @Override
    public k0_2.d_2 delegate() {
        return parent.helper;
    }
}
