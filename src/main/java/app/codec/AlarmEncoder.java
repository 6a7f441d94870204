package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;

/**
 * Encoder for SessionEvent values, registered under SessionEvent in EncoderConfigurator. Callers
 * share the one INSTANCE.
 */
public final class AlarmEncoder implements ObjectEncoder {
    public static final AlarmEncoder INSTANCE;

    // Builds the per-field annotation maps for tags 1..4; the results are not kept.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        // INSTANCE is set before any tag map is built. It is final and assigned only in this
        // block.
        INSTANCE = new AlarmEncoder();
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new FieldTag(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        // Only the last tag, 4, goes through AnnotationMapUtil.putAnnotation. The same tag and map
        // are passed twice.
        FieldTag lastTag = new FieldTag(4, encoding);
        HashMap map6 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastTag, map6, lastTag, map6);
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts fail with ClassCastException for anything but a SessionEvent and an
        // ObjectEncoderContext.
        SessionEvent sessionEvent = (SessionEvent) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
