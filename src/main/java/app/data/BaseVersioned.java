package app.data;

public abstract class BaseVersioned extends SnapshotTask
    implements PayloadCallbackStub {

    /**
     * Because it is set in the static block rather than by an initializer, other classes read it
     * at run time.
     */
    public static final int VERSION;

    static {
        VERSION = 0;
    }

}
