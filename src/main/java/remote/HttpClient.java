/*
 * Wraps the MlKitContext given at construction in a final public field, with no other state or
 * behavior.
 */
package remote;

import app.core.MlKitContext;

/**
 * The client for remote models, bound to the MlKitContext it was built from
 * (HttpComponentFactory).
 */
public class HttpClient {
    public final MlKitContext mlKitContext;

    public HttpClient(MlKitContext mlKitContext) {
        this.mlKitContext = mlKitContext;
    }
}
