/*
 * Base coroutine continuation that captures the calling continuation's context and serves it as
 * its own. When the state machine releases its intercepted continuation, the interceptor in that
 * context gets it back, and job is replaced by the completed marker.
 */
package lifecycle;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

public abstract class ScopedHolder extends BaseContinuationImpl {

    public final CoroutineContext scope;
    public transient Continuation<Object> job;

    public ScopedHolder(Continuation<Object> delegate) {
        super(delegate);
        // A null delegate leaves scope null, so getContext and any later release through the
        // interceptor would then throw.
        scope = (delegate != null) ? delegate.getContext() : null;
    }

    @Override
    public void releaseIntercepted() {
        // Nothing is handed back when no continuation was intercepted or when job refers to this
        // object itself.
        if(job != null && job != this) {
            //noinspection ConstantConditions
            ContinuationInterceptor interceptor = (ContinuationInterceptor)
                    Objects.requireNonNull(scope.get(ContinuationInterceptor.Key));
            interceptor.releaseInterceptedContinuation(job);
        }
        // Set whether or not anything was released.
        job = CompletedContinuation.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        return Objects.requireNonNull(scope);
    }
}
