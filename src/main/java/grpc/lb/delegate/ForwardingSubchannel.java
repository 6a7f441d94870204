package grpc.lb.delegate;

import java.util.List;

import vi.k0_2;
import vi.v_2;

/**
 * A {@link k0_2.h_2} that passes all calls through to the wrapped subchannel.
 */
public abstract class ForwardingSubchannel extends k0_2.h_2 {

    /**
     * Every method casts this to WrappedSubchannel, so a subclass of any other type fails with
     * ClassCastException.
     */
    @Override
    public void e() {
        ((WrappingBalancer.WrappedSubchannel) this).subchannel.e();
    }

    @Override
    public void f() {
        ((WrappingBalancer.WrappedSubchannel) this).subchannel.f();
    }

    @Override
    public List<v_2> b() {
        return ((WrappingBalancer.WrappedSubchannel) this).subchannel.b();
    }

    @Override
    public Object d() {
        return ((WrappingBalancer.WrappedSubchannel) this).subchannel.d();
    }

    /**
     * Names the wrapped subchannel as the delegate.
     */
    @Override
    public String toString() {
        ab.e_2.b_2 toStringHelper = ab.e_2.b(this);
        toStringHelper.c("delegate", ((WrappingBalancer.WrappedSubchannel) this).subchannel);
        return toStringHelper.toString();
    }
}
