/*
 * Transformer whose apply returns its input cast to byte[], so other non-null types throw
 * ClassCastException.
 */
package app.data;

import com.google.android.datatransport.Transformer;

public final class ByteArrayCaster implements Transformer
{
    public static final ByteArrayCaster
            INSTANCE = new ByteArrayCaster();
    @Override
    public Object apply(Object x) { return (byte[]) x; }
}
