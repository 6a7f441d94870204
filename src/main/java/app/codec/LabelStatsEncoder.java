/*
 * Provides the shared ObjectEncoder for LabelStats. Class initialization runs the static block
 * once. That block creates INSTANCE, then builds one FieldTag per field number in DEFAULT mode and
 * stores each in its own HashMap keyed by FieldTag.class. encode takes raw Object parameters, as
 * the raw ObjectEncoder type allows, and casts them to LabelStats and ObjectEncoderContext.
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
 * Encoder for LabelStats values, shared through INSTANCE. Every call fails before writing, so an
 * enclosing encodeNested leaves output untouched.
 */
public final class LabelStatsEncoder implements ObjectEncoder {
    /**
     * Final and set once in the static block, so all callers share this one encoder.
     */
    public static final LabelStatsEncoder INSTANCE;

    static {
        // A single mode value is shared by all five tags.
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new LabelStatsEncoder();
        Annotation annotation1 = new FieldTag(1, encodingMode);
        Map annotations1 = new HashMap<>();
        // FieldTag.annotationType always returns FieldTag.class, so each map here ends up with
        // that one key.
        annotations1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(annotations1));
        Annotation annotation2 = new FieldTag(2, encodingMode);
        Map annotations2 = new HashMap<>();
        annotations2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(annotations2));
        Annotation annotation3 = new FieldTag(3, encodingMode);
        Map annotations3 = new HashMap<>();
        annotations3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(annotations3));
        Annotation annotation4 = new FieldTag(4, encodingMode);
        Map annotations4 = new HashMap<>();
        annotations4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(annotations4));
        // Tags run 1 to 5 with the same mode. Only tag 5 and its map go to
        // AnnotationMapUtil.putAnnotation.
        FieldTag lastAnnotation = new FieldTag(5, encodingMode);
        HashMap lastAnnotations = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastAnnotations, lastAnnotation, lastAnnotations);
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any other type fails here with ClassCastException.
        LabelStats labelStats = (LabelStats) obj;
        // A context of any other type fails here with ClassCastException.
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // always fails with a NullPointerException
        throw null;
    }
}
