/*
 * Transformer that returns its argument cast to byte[] as the same reference; null passes the
 * cast.
 */
package app.data;

import com.google.android.datatransport.Transformer;

public final class ByteArrayIdentity implements Transformer
{
    public static final ByteArrayIdentity
            INSTANCE = new ByteArrayIdentity();
    @Override
    public Object apply(final Object x) { return (byte[]) x; }
}
