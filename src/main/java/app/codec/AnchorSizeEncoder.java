/*
 * Shared AnchorSize encoder; its static block runs on the first read of INSTANCE, and for
 * registration that read happens inside EncoderConfigurator.configure.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.data.IntEncoding;

/**
 * Encoder for AnchorSize values, shared through INSTANCE. Every call fails before writing, so an
 * enclosing encodeNested writes nothing.
 */
public final class AnchorSizeEncoder implements ObjectEncoder {
    public static final AnchorSizeEncoder INSTANCE;

    static {
        // Both tags take this one mode, so fields 1 and 2 encode integers alike.
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new AnchorSizeEncoder();
        Annotation annotation1 = new FieldTag(1, encodingMode);
        Map annotations1 = new HashMap<>();
        // One put per map, keyed by the tag's annotation type.
        annotations1.put(annotation1.annotationType(), annotation1);
        // The wrapper sits over a fresh copy, not over annotations1 itself.
        Collections.unmodifiableMap(new HashMap<>(annotations1));
        // Tags 1 and 2; only tag 2 and its map go to AnnotationMapUtil.putAnnotation.
        FieldTag lastAnnotation = new FieldTag(2, encodingMode);
        HashMap lastAnnotations = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastAnnotations, lastAnnotation, lastAnnotations);
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Unchecked cast: anything other than an AnchorSize throws ClassCastException, while a
        // null message passes the cast.
        AnchorSize anchorSize = (AnchorSize) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // always fails with a NullPointerException
        throw null;
    }
}
