/*
 * Declares a singleton ObjectEncoder for DeviceInfo. Its static block creates FieldTag annotations
 * numbered 1 to 3, all with IntEncoding.DEFAULT. Its encode method writes no fields.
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
import app.codec.DeviceInfo;
import app.codec.AnnotationMapUtil;

public final class MetricEncoderE implements ObjectEncoder {
    public static final MetricEncoderE INSTANCE;

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new MetricEncoderE();
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        // Each tag goes into its one-entry map under its own annotationType().
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        FieldTag annotation2 = new FieldTag(3, encoding);
        HashMap map4 = new HashMap<>();
        // Number 3 goes to AnnotationMapUtil.putAnnotation with an empty map; numbers 1 and 2 get
        // one-entry maps.
        AnnotationMapUtil.putAnnotation(annotation2, map4, annotation2, map4);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts run first, so arguments of the wrong types fail with ClassCastException
        // instead of the NullPointerException below.
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
