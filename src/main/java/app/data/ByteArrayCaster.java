package app.data;

import app.mapping.ValueMapper;

public final class ByteArrayCaster implements ValueMapper
{
    public static final ByteArrayCaster
            INSTANCE = new ByteArrayCaster();
    /**
     * The cast throws ClassCastException unless x is a byte[]. Null passes through.
     */
    @Override
    public Object apply(Object x) { return (byte[]) x; }
}
