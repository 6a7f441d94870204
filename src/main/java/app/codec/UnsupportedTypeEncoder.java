package app.codec;

import app.encoding.Encoder;
import app.encoding.EncodingContext;
import app.encoding.EncodingException;

/**
 * Fallback encoder. Every call throws, and the message names the value's class.
 */
public final class UnsupportedTypeEncoder implements Encoder<Object> {
    public final static UnsupportedTypeEncoder INSTANCE;

    @Override
    public final void encode(Object obj, EncodingContext context) {
        int flags = EncoderRegistry.NO_FLAGS;
        // Anonymous and local classes have no canonical name, so for them the message ends in
        // "null".
        throw new EncodingException("Couldn't find encoder for type " + String.valueOf(obj.getClass().getCanonicalName()));
    }

    static {
        INSTANCE = new UnsupportedTypeEncoder();
    }
}
