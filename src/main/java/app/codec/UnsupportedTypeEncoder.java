/*
 * Singleton fallback encoder that rejects every object by throwing EncodingException, naming the
 * object's class.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.EncodingException;

public final class UnsupportedTypeEncoder implements ObjectEncoder<Object> {
    public final static UnsupportedTypeEncoder INSTANCE;

    @Override
    public final void encode(Object obj, ObjectEncoderContext context) {
        int flags = EncoderRegistry.NO_FLAGS;
        // String.valueOf turns a null canonical name, as for anonymous or local classes, into the
        // text null.
        throw new EncodingException("Couldn't find encoder for type " + String.valueOf(obj.getClass().getCanonicalName()));
    }

    static {
        INSTANCE = new UnsupportedTypeEncoder();
    }
}
