package grpc.lb.delegate;

import vi.d1_2;
import vi.k0_2;

/**
 * A {@link k0_2} that passes all calls through to its delegate.
 */
public abstract class ForwardingLoadBalancer extends k0_2 {
    /**
     * Returns the underlying delegate.
     */
    public abstract k0_2 delegate();

    /**
     * Every call looks up delegate() again, so a subclass can change delegates between calls and
     * later calls follow.
     */
    @Override
    public void d(k0_2.g_2 resolvedAddresses) {
        delegate().d(resolvedAddresses);
    }

    @Override
    public void c(d1_2 error) {
        delegate().c(error);
    }

    @Override
    public boolean b() {
        return delegate().b();
    }

    @Override
    public void e() {
        delegate().e();
    }

    /**
     * Prints the current delegate, not this class's own state.
     */
    @Override
    public String toString() {
        ab.e_2.b_2 toStringHelper = ab.e_2.b(this);
        toStringHelper.c("delegate", delegate());
        return toStringHelper.toString();
    }
}
