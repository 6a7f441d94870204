/*
 * Provides one shared ObjectEncoder for ClientInfo values. Loading the class runs the static
 * block, which sets INSTANCE and then builds a FieldTag for each number from 1 to 12, all with the
 * same IntEncoding.DEFAULT. Tags 1 to 11 are wrapped in maps keyed by annotation type, and tag 12
 * is handed to AnnotationMapUtil.putAnnotation. encode receives the value and the encoder context
 * as plain Objects and casts both before doing anything else.
 */
package app.data;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.codec.FieldTag;
import app.codec.AnnotationMapUtil;

/**
 * Singleton encoder for ClientInfo. The static block covers numbers 1 to 12 with the default int
 * encoding. An exception anywhere in it fails class initialisation, and INSTANCE becomes unusable.
 */
public final class ClientInfoEncoder implements ObjectEncoder {
    /**
     * Final and assigned exactly once, during class initialisation. The class holds no other
     * field, so every caller shares this instance.
     */
    public static final ClientInfoEncoder INSTANCE;

    static {
        // Numbers 1 to 11 each get a one-entry map keyed by annotation type, built the same way
        // each time.
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ClientInfoEncoder();
        // FieldTag takes the field number first and the encoding second, so the twelve tags below
        // differ only in their number.
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        // The map is keyed by annotationType(), so it holds at most one entry per annotation type.
        map.put(annotation.annotationType(), annotation);
        // The unmodifiable map wraps a fresh copy, so a later put on map would not show through
        // it, and a put on the unmodifiable view throws UnsupportedOperationException.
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
        Annotation annotation9 = new FieldTag(10, encoding);
        Map map18 = new HashMap<>();
        map18.put(annotation9.annotationType(), annotation9);
        Collections.unmodifiableMap(new HashMap<>(map18));
        Annotation annotation10 = new FieldTag(11, encoding);
        Map map20 = new HashMap<>();
        map20.put(annotation10.annotationType(), annotation10);
        Collections.unmodifiableMap(new HashMap<>(map20));
        FieldTag annotation11 = new FieldTag(12, encoding);
        HashMap map22 = new HashMap<>();
        // Only number 12, the last, goes to AnnotationMapUtil.putAnnotation, together with an empty
        // map.
        AnnotationMapUtil.putAnnotation(annotation11, map22, annotation11, map22);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Throws ClassCastException for any value that is not a ClientInfo, before the context is
        // cast; a null value passes the cast.
        ClientInfo clientInfo = (ClientInfo) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
