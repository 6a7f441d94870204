package lifecycle;

import java.util.Objects;

import app.context.d_2;
import app.context.e_2;
import app.context.f_2;

public abstract class ScopedHolder extends BaseHolder {

    public final f_2 scope;
    public transient d_2<Object> job;

    /**
     * scope is null without a delegate, and a() then throws NullPointerException.
     */
    public ScopedHolder(d_2<Object> delegate) {
        super(delegate);
        scope = (delegate != null) ? delegate.a() : null;
    }

    @Override
    public void release() {
        // Nothing is passed on when no job was set or the holder is its own job.
        if(job != null && job != this) {
            //noinspection ConstantConditions
            e_2 interceptor = (e_2)
                    Objects.requireNonNull(scope.get(e_2.a_2.t));
            interceptor.f(job);
        }
        // Set unconditionally, so after release job always holds the marker.
        job = ReleasedMarker.INSTANCE;
    }

    @Override
    public f_2 a() {
        return Objects.requireNonNull(scope);
    }
}
