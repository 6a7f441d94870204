/*
 * Declares the shared ObjectEncoder INSTANCE for DetectorOptions values. Its static initializer
 * runs once, at class initialization, and assigns INSTANCE first. It then builds three field tags,
 * numbered 1 to 3, all in DEFAULT integer encoding.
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

public final class DetectorOptionsEncoder implements ObjectEncoder {
    public static final DetectorOptionsEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DetectorOptions options = (DetectorOptions) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new DetectorOptionsEncoder();
        Annotation annotation = new FieldTag(1, mode);
        Map map = new HashMap<>();
        // The map is keyed by annotationType(), so it holds a single FieldTag entry; a second
        // FieldTag put into the same map would replace this one.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, mode);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        // Tag 3 goes to AnnotationMapUtil.putAnnotation with a new empty map.
        FieldTag tag = new FieldTag(3, mode);
        HashMap map4 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(tag, map4, tag, map4);
    }
}
