/*
 * Supplies the one shared ObjectEncoder for Message14 values. The class initializer creates
 * INSTANCE first. It then builds a FieldTag with the default integer encoding for each of tags 1
 * through 10. Tags 1 to 9 each go into a one-entry map keyed by the annotation type, and tag 10 is
 * handed to AnnotationMapUtil.putAnnotation. encode receives untyped arguments and casts them to
 * their expected types before anything else happens.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;
import app.data.Message14;

/**
 * Encoder for Message14 values, registered under Message14 in EncoderConfigurator. It has ten field
 * tags, the most of the encoders here.
 */
public final class ClipEncoder implements ObjectEncoder {
    /**
     * Assigned inside the static block rather than at the declaration; being static final, it must
     * be set exactly once there, and callers see it once class initialization completes.
     */
    public static final ClipEncoder INSTANCE;

    // Builds the per-field annotation maps for tags 1..10; the results are not kept.
    static {
        // One IntEncoding value is shared by all ten tags, so every field of this encoder uses
        // IntEncoding.DEFAULT.
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ClipEncoder();
        // Held as an Annotation so that annotationType() can serve as the map key, leaving each
        // map with exactly one entry.
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // The map is copied before it is wrapped, so the unmodifiable view would not reflect any
        // later change to map.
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
        Annotation annotation4 = new FieldTag(5, encoding);
        Map map8 = new HashMap<>();
        map8.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map8));
        Annotation annotation5 = new FieldTag(6, encoding);
        Map map10 = new HashMap<>();
        map10.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map10));
        Annotation annotation6 = new FieldTag(7, encoding);
        Map map12 = new HashMap<>();
        map12.put(annotation6.annotationType(), annotation6);
        Collections.unmodifiableMap(new HashMap<>(map12));
        Annotation annotation7 = new FieldTag(8, encoding);
        Map map14 = new HashMap<>();
        map14.put(annotation7.annotationType(), annotation7);
        Collections.unmodifiableMap(new HashMap<>(map14));
        Annotation annotation8 = new FieldTag(9, encoding);
        Map map16 = new HashMap<>();
        map16.put(annotation8.annotationType(), annotation8);
        Collections.unmodifiableMap(new HashMap<>(map16));
        // Only the last tag, 10, goes through AnnotationMapUtil.putAnnotation, with the same tag
        // and map passed twice.
        FieldTag lastTag = new FieldTag(10, encoding);
        HashMap map18 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(lastTag, map18, lastTag, map18);
    }

    /**
     * The class implements the raw ObjectEncoder type, so this override takes the erased parameter
     * types, two Objects, which is why both arguments are cast below.
     */
    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The casts fail with ClassCastException for anything but a Message14 and an
        // ObjectEncoderContext.
        Message14 message = (Message14) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
