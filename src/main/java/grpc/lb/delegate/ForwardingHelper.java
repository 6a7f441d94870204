package grpc.lb.delegate;

import java.util.concurrent.ScheduledExecutorService;

import vi.g1_2;
import vi.k0_2;

/**
 * A {@link k0_2.d_2} that passes its calls through to its delegate.
 */
public abstract class ForwardingHelper extends k0_2.d_2 {
    /**
     * Returns the underlying delegate.
     */
    public abstract k0_2.d_2 delegate();

    /**
     * Only d, c, a, b and e are passed through here; subclasses handle any other calls themselves.
     */
    @Override
    public g1_2 d() {
        return delegate().d();
    }

    @Override
    public ScheduledExecutorService c() {
        return delegate().c();
    }

    @Override
    public k0_2.h_2 a(k0_2.b_2 args) {
        return delegate().a(args);
    }

    @Override
    public vi.e_2 b() {
        return delegate().b();
    }

    @Override
    public void e() {
        delegate().e();
    }

    /**
     * Shows whichever helper delegate() returns at the time of the call.
     */
    @Override
    public String toString() {
        ab.e_2.b_2 toStringHelper = ab.e_2.b(this);
        toStringHelper.c("delegate", delegate());
        return toStringHelper.toString();
    }
}
