/*
 * Abstract base combining BinderStub with RemoteExecutor that exposes a zero-valued NONE constant.
 */
package app.codec;

public abstract class AbstractRemoteService extends BinderStub implements RemoteExecutor {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
