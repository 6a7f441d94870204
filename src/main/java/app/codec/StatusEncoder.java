/*
 * Declares the shared ObjectEncoder INSTANCE for StatusRecord values. Its static initializer runs
 * once at class initialization, assigns INSTANCE, and then creates field tags 1 and 2 in DEFAULT
 * integer encoding.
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

public final class StatusEncoder implements ObjectEncoder {
    public static final StatusEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        StatusRecord status = (StatusRecord) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new StatusEncoder();
        // Tag 1 is put in its own new map under its annotationType(). That key is shared by every
        // FieldTag, so the map can hold just this one tag.
        Annotation annotation = new FieldTag(1, mode);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        // Tag 2 goes to AnnotationMapUtil.putAnnotation with a new empty map.
        FieldTag tag = new FieldTag(2, mode);
        HashMap map2 = new HashMap<>();
        AnnotationMapUtil.putAnnotation(tag, map2, tag, map2);
    }
}
