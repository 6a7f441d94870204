/*
 * Abstract BinderStub subclass exposing a static VERSION constant fixed at zero.
 */
package app.data;

import app.codec.BinderStub;

public abstract class BaseVersioned extends BinderStub
    implements PayloadCallbackStub {

    public static final int VERSION;

    static {
        VERSION = 0;
    }

}
