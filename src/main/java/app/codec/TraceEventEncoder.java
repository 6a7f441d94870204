/*
 * Declares the shared ObjectEncoder INSTANCE for TraceEvent values. Its static initializer runs
 * once, at class initialization. It assigns INSTANCE and then creates twelve field tags, numbered
 * 1 to 12, all in the DEFAULT integer encoding picked at the start. Tags 1 to 11 repeat one
 * three-step pattern, so a new tag follows the same shape with the next number.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TraceEventEncoder implements ObjectEncoder {
    public static final TraceEventEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        TraceEvent event = (TraceEvent) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        // Every tag below reuses this one mode value, so swapping it switches the integer encoding
        // of all twelve fields at once.
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new TraceEventEncoder();
        // Each tag follows the same steps: build the FieldTag, open a new map, and put the tag
        // under its annotation type. A new map is needed each time because every FieldTag has the
        // same annotation type, so tags in a shared map would overwrite one another.
        Annotation annotation = new FieldTag(1, mode);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, mode);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new FieldTag(3, mode);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        Annotation annotation3 = new FieldTag(4, mode);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        Annotation annotation4 = new FieldTag(5, mode);
        Map map8 = new HashMap<>();
        map8.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map8));
        Annotation annotation5 = new FieldTag(6, mode);
        Map map10 = new HashMap<>();
        map10.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map10));
        // Tag numbers rise by one and skip none, so annotationN holds tag N+1; for example,
        // annotation6 holds tag 7 and annotation10 holds tag 11.
        Annotation annotation6 = new FieldTag(7, mode);
        Map map12 = new HashMap<>();
        map12.put(annotation6.annotationType(), annotation6);
        Collections.unmodifiableMap(new HashMap<>(map12));
        Annotation annotation7 = new FieldTag(8, mode);
        Map map14 = new HashMap<>();
        map14.put(annotation7.annotationType(), annotation7);
        Collections.unmodifiableMap(new HashMap<>(map14));
        Annotation annotation8 = new FieldTag(9, mode);
        Map map16 = new HashMap<>();
        map16.put(annotation8.annotationType(), annotation8);
        Collections.unmodifiableMap(new HashMap<>(map16));
        Annotation annotation9 = new FieldTag(10, mode);
        Map map18 = new HashMap<>();
        map18.put(annotation9.annotationType(), annotation9);
        Collections.unmodifiableMap(new HashMap<>(map18));
        Annotation annotation10 = new FieldTag(11, mode);
        Map map20 = new HashMap<>();
        map20.put(annotation10.annotationType(), annotation10);
        Collections.unmodifiableMap(new HashMap<>(map20));
        // Tag 12 goes to AnnotationMapUtil.putAnnotation with a fresh empty map, instead of the
        // inline steps used for tags 1 to 11.
        FieldTag tag = new FieldTag(12, mode);
        HashMap map22 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(tag, map22, tag, map22);
    }
}
