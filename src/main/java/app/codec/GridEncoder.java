package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;
import app.data.Message9;

/**
 * Encoder for Message9 values, registered under Message9 in EncoderConfigurator, with field tags 1
 * to 5.
 */
public final class GridEncoder implements ObjectEncoder {
    public static final GridEncoder INSTANCE;

    // Builds the per-field annotation maps for tags 1..5; the results are not kept.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        // INSTANCE is set before the tag maps are built. It is final and assigned only here.
        INSTANCE = new GridEncoder();
        // Tags 1 to 4 each get a one-entry map keyed by annotation type, copied into an
        // unmodifiable wrapper.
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
        Annotation annotation3 = new FieldTag(4, encoding);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        // Only the last tag, 5, goes through AnnotationMapUtil.putAnnotation, with the same tag and
        // map passed twice.
        FieldTag lastTag = new FieldTag(5, encoding);
        HashMap map8 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastTag, map8, lastTag, map8);
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts fail with ClassCastException for anything but a Message9 and an
        // ObjectEncoderContext.
        Message9 message = (Message9) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
