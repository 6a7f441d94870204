/*
 * Provides the shared ObjectEncoder for InferenceEvent values, built like the other encoders in
 * this package but with four field numbers. The static block sets INSTANCE, wraps tags 1 to 3 in
 * maps keyed by annotation type, and hands tag 4 to AnnotationMapUtil.putAnnotation. encode casts
 * its two Object arguments to the event and the context.
 */
package app.data;

import app.codec.AnnotationMapUtil;
import app.codec.FieldTag;
import app.codec.InferenceEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton encoder for InferenceEvent. The static block covers numbers 1 to 4. Any exception in
 * it fails class initialisation, leaving INSTANCE unusable.
 */
public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE;

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Assigned before any tag is built, and only once, since the field is final.
        INSTANCE = new InferenceEventEncoder();
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        // Each map holds one entry, keyed by the tag's annotation type.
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
        FieldTag annotation3 = new FieldTag(4, encoding);
        HashMap map6 = new HashMap<>();
        // Only the last number, 4, is passed to AnnotationMapUtil.putAnnotation, together with an
        // empty map.
        AnnotationMapUtil.putAnnotation(annotation3, map6, annotation3, map6);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A value of another type throws ClassCastException here; null passes the cast.
        InferenceEvent inferenceEvent = (InferenceEvent) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
