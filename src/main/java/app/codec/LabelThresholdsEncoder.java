/*
 * Provides the shared ObjectEncoder for LabelThresholds. The static block runs once at class
 * initialization. It creates INSTANCE first, then builds one FieldTag per field number in DEFAULT
 * mode, each in its own HashMap under FieldTag.class. encode takes raw Object parameters and casts
 * them to LabelThresholds and ObjectEncoderContext.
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
 * Encoder for LabelThresholds values, shared through INSTANCE. Every call fails before writing, so
 * an enclosing encodeNested leaves output untouched.
 */
public final class LabelThresholdsEncoder implements ObjectEncoder {
    /**
     * Final and assigned only in the static block, so every caller gets this same encoder.
     */
    public static final LabelThresholdsEncoder INSTANCE;

    static {
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new LabelThresholdsEncoder();
        Annotation annotation1 = new FieldTag(1, encodingMode);
        Map annotations1 = new HashMap<>();
        // The key is FieldTag.class, because every FieldTag's annotationType returns it, so the
        // map holds one entry.
        annotations1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(annotations1));
        Annotation annotation2 = new FieldTag(2, encodingMode);
        Map annotations2 = new HashMap<>();
        annotations2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(annotations2));
        // Tags run 1 to 3; only tag 3 and its map go to AnnotationMapUtil.putAnnotation.
        FieldTag lastAnnotation = new FieldTag(3, encodingMode);
        HashMap lastAnnotations = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastAnnotations, lastAnnotation, lastAnnotations);
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // A value that is not a LabelThresholds fails here with ClassCastException.
        LabelThresholds labelThresholds = (LabelThresholds) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // always fails with a NullPointerException
        throw null;
    }
}
