package app.codec;

import java.io.IOException;
import java.util.HashMap;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;

/**
 * Encoder for Message21 values. INSTANCE is created by its initializer, which runs before the
 * static block below.
 */
public final class BadgeEncoder implements ObjectEncoder {
    public static final BadgeEncoder INSTANCE = new BadgeEncoder();

    // Builds the annotation map for tag 1; the result is not kept.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        FieldTag tag = new FieldTag(1, encoding);
        HashMap map = new HashMap<>();
        // Tag 1 is the only field. The same tag and map are passed twice.
        AnnotationMapUtil.putAnnotation(tag, map, tag, map);
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts fail with ClassCastException for anything but a Message21 and an
        // ObjectEncoderContext.
        Message21 message = (Message21) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
