package app.data;

import app.encoding.Encoder;
import app.encoding.EncodingContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton encoder for InferenceEvent. The static block covers numbers 1 to 4. Any exception in
 * it fails class initialisation, leaving INSTANCE unusable.
 */
public final class MetricEncoderC implements Encoder {
    public static final MetricEncoderC INSTANCE;

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new MetricEncoderC();
        Annotation annotation = new AnnotationImpl(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new AnnotationImpl(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new AnnotationImpl(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        AnnotationImpl annotation3 = new AnnotationImpl(4, encoding);
        HashMap map6 = new HashMap<>();
        // Only the last number, 4, is passed to register, together with an empty map.
        AnnotationMaps.register(annotation3, map6, annotation3, map6);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceEvent inferenceEvent = (InferenceEvent) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
