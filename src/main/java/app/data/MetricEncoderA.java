package app.data;

import app.encoding.Encoder;
import app.encoding.EncodingContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton encoder for LoggedEvent. INSTANCE is set first in the static block, but any exception
 * later in that block still fails class initialisation.
 */
public final class MetricEncoderA implements Encoder {
    public static final MetricEncoderA INSTANCE;

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new MetricEncoderA();
        Annotation annotation = new AnnotationImpl(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new AnnotationImpl(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationImpl annotation2 = new AnnotationImpl(3, encoding);
        HashMap map4 = new HashMap<>();
        // Number 3 is passed to register with an empty map, unlike numbers 1 and 2.
        AnnotationMaps.register(annotation2, map4, annotation2, map4);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LoggedEvent loggedEvent = (LoggedEvent) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
