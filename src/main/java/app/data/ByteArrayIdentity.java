package app.data;

import app.mapping.ValueMapper;

public final class ByteArrayIdentity implements ValueMapper
{
    public static final ByteArrayIdentity
            INSTANCE = new ByteArrayIdentity();
    /**
     * The cast throws ClassCastException unless x is a byte[]. Null passes through.
     */
    @Override
    public Object apply(final Object x) { return (byte[]) x; }
}
