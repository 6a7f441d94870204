/*
 * Holds one MlKitContext, passed in once at construction and exposed as a final public field.
 */
package providers;

import app.core.MlKitContext;

/**
 * Gives access to the MlKitContext it was built from (ComponentRegistrarOne).
 */
public class ContextProvider {
    public final MlKitContext mlKitContext;

    public ContextProvider(MlKitContext mlKitContext) {
        this.mlKitContext = mlKitContext;
    }
}
