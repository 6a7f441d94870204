package app.codec;

import java.io.IOException;
import java.util.HashMap;

public final class DefaultEncoder implements jc.ObjectEncoder {
    /**
     * INSTANCE is set at declaration, not in the static block.
     */
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DefaultPayload payload = (DefaultPayload) value;
        jc.ObjectEncoderContext context = (jc.ObjectEncoderContext) target;
        throw null;
    }

    static {
        EncodingMode mode = EncodingMode.DEFAULT;
        // There is a single tag, 1, in DEFAULT mode, passed to AnnotationMaps.putAndCopy with a
        // new empty map.
        FieldTag tag = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        AnnotationMaps.putAndCopy(tag, map, tag, map);
    }
}
