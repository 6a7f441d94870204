/*
 * Declares the shared ObjectEncoder INSTANCE for LoggedEvent values. Its static initializer runs
 * once, at class initialization. It assigns INSTANCE first and then creates five field tags,
 * numbered 1 to 5, all sharing the DEFAULT integer encoding chosen at the top of the block.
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

public final class EventEncoder implements ObjectEncoder {
    public static final EventEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        LoggedEvent event = (LoggedEvent) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        // Every tag below reuses this one mode value, so replacing it changes the integer encoding
        // of all five fields together.
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new EventEncoder();
        // Tags 1 to 4 each get their own new map rather than sharing one. All FieldTags have the
        // same annotation type, so a shared map would keep only the last tag put into it.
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
        // Tag 5, the last, goes to AnnotationMapUtil.putAnnotation with a new empty map.
        FieldTag tag = new FieldTag(5, mode);
        HashMap map8 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(tag, map8, tag, map8);
    }
}
