package app.core;

import com.google.mlkit.common.MlKitException;

/**
 * A LifecycleTask that turns a request of type S into a result of type T.
 */
public abstract class Processor<T, S extends Request> extends LifecycleTask {

    /** Runs the {@code Processor} and returns the result. */
    public abstract T process(S args) throws MlKitException;
}
