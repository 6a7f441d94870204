/*
 * A holder that cannot be instantiated. Its nested abstract subchannel keeps the wrapped
 * subchannel in a public final field that is set once in the constructor.
 */
package grpc.lb.delegate;

import io.grpc.LoadBalancer;

/**
 * Holds the one subclass that ForwardingSubchannel casts itself to: a subchannel that wraps
 * another and passes its calls through.
 */
public final class WrappingBalancer {

    private WrappingBalancer() {
    }

    public abstract static class WrappedSubchannel extends ForwardingSubchannel {
        public final LoadBalancer.Subchannel subchannel;

        public WrappedSubchannel(LoadBalancer.Subchannel subchannel) {
            this.subchannel = subchannel;
        }
    }
}
