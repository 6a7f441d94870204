/*
 * Passes a value through after casting it to byte[], so input that is not a byte array throws
 * ClassCastException; INSTANCE is the shared copy.
 */
package app.codec;

public final class ByteArrayTransformer implements com.google.android.datatransport.Transformer {
    public static final ByteArrayTransformer INSTANCE = new ByteArrayTransformer();

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
