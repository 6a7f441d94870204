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
 * Encoder for Message1 values, registered under Message1 in EncoderConfigurator. Callers share the
 * one INSTANCE.
 */
public final class RouteEncoder implements ObjectEncoder {
    public static final RouteEncoder INSTANCE;

    // Builds the per-field annotation maps for tags 1..3; the results are not kept.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        // INSTANCE is set before the tag maps are built. It is final and assigned only here.
        INSTANCE = new RouteEncoder();
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        FieldTag lastTag = new FieldTag(3, encoding);
        HashMap map4 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastTag, map4, lastTag, map4);
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts fail with ClassCastException for anything but a Message1 and an
        // ObjectEncoderContext.
        Message1 message = (Message1) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
