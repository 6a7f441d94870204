package grpc.lb.delegate;

import vi.d1_2;
import vi.k0_2;
import vi.o_2;

/**
 * Switches from the current balancer to the pending one once the pending one reports READY,
 * or once the current one leaves READY while a pending one exists.
 */
public final class GracefulSwitchBalancer extends ForwardingLoadBalancer {
    public k0_2.c_2 currentConfig;
    public k0_2.c_2 pendingConfig;
    public boolean currentReady;

    /**
     * @param helper the helper that receives the balancing state
     */
    public GracefulSwitchBalancer(k0_2.d_2 helper) {
        super();
        this.helper = helper;
    }

    public final k0_2.d_2 helper;
    /**
     * Sentinel meaning "no balancer": it rejects addresses and reports TRANSIENT_FAILURE on errors
     * until a real policy replaces it.
     */
    public final k0_2 failingBalancer = new k0_2() {
        @Override
        public void d(k0_2.g_2 resolvedAddresses) {
            throw new IllegalStateException("GracefulSwitchLoadBalancer must switch to a load balancing"
                    + " policy before handling ResolvedAddresses");
        }

        @Override
        public void c(final d1_2 error) {
            class FailingPicker extends k0_2.i_2 {
                @Override
                public k0_2.e_2 a(k0_2.f_2 args) {
                    return k0_2.e_2.a(error);
                }

                @Override
                public String toString() {
                    ab.e_2.b_2 toStringHelper = new ab.e_2.b_2(FailingPicker.class.getSimpleName(), null);
                    toStringHelper.c("error", error);
                    return toStringHelper.toString();
                }
            }

            helper.f(o_2.TRANSIENT_FAILURE, new FailingPicker());
        }

        @Override
        public void f() {
        }
    };
    /**
     * Picker that always returns the fixed result {@code k0_2.e_2.e}.
     */
    public static final k0_2.i_2 bufferPicker = new k0_2.i_2() {
        @Override
        public k0_2.e_2 a(k0_2.f_2 args) {
            return k0_2.e_2.e;
        }

        @Override
        public String toString() {
            return "BUFFER_PICKER";
        }
    };

    /**
     * Must come after failingBalancer, since field initializers run in order and would otherwise
     * copy null.
     */
    public k0_2 currentBalancer = failingBalancer;
    public k0_2 pendingBalancer = failingBalancer;
    public o_2 pendingState;
    public k0_2.i_2 pendingPicker;

    @Override
    public k0_2 delegate() {
        // With no pending balancer, calls go to the current one; otherwise the pending one
        // receives them.
        return (pendingBalancer == failingBalancer) ? currentBalancer : pendingBalancer;
    }

    /**
     * Publishes the pending state first, then shuts down the old balancer, then promotes; pending
     * goes back to the sentinel with a null config.
     */
    public final void swapToPending() {
        helper.f(pendingState, pendingPicker);
        currentBalancer.f();
        currentBalancer = pendingBalancer;
        currentConfig = pendingConfig;
        pendingBalancer = failingBalancer;
        pendingConfig = null;
    }

    @Override
    public void f() {
        // Shuts down both; while either is the sentinel, its shutdown does nothing.
        pendingBalancer.f();
        currentBalancer.f();
    }
}
