package app.core;

import android.content.Context;

import java.util.Objects;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.components.ComponentRuntime;

public class MlKitContext {

    public static final Object lock = new Object();

    public static MlKitContext instance;

    public ComponentRuntime componentRegistry;

    /**
     * Returns the single instance for {@link MlKitContext}.
     */
    public static MlKitContext getInstance() {
        synchronized (lock) {
            // Fails until some code has set instance. The null check after it repeats the same
            // condition.
            Preconditions.checkState(MlKitContext.instance != null, "MlKitContext has not been initialized");
            MlKitContext mlKitContext = MlKitContext.instance;
            Objects.requireNonNull(mlKitContext, "null reference");
            return mlKitContext;
        }
    }

    /**
     * Returns a component from this {@link MlKitContext} for the given class.
     */
    public <T> T getComponent(Class<T> anInterface) {
        // Fails once another instance has replaced this one, so a stale context stops serving
        // components.
        Preconditions.checkState(MlKitContext.instance == this, "MlKitContext has been deleted");
        Objects.requireNonNull(componentRegistry, "null reference");
        return componentRegistry.get(anInterface);
    }

    /** Returns a Context from this MlKitContext. */
    public Context getContext() {
        return this.getComponent(Context.class);
    }
}
