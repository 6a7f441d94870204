/*
 * Firebase ObjectEncoder for FieldRecordNine, shared through the static INSTANCE. Static
 * initializers run in source order, so INSTANCE exists before the static block runs. That block
 * creates FieldTag annotations numbered 1 to 3 and assigns no field of this class.
 */
package app.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.codec.FieldTag;
import app.codec.AnnotationMapUtil;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldVisitorNine implements ObjectEncoder {

            /** The public instance to use. */
            public static final FieldVisitorNine INSTANCE = new FieldVisitorNine();

            // Builds the property map of each field tag; the maps are not kept.
            static {
                // All three tags use this one DEFAULT encoding and differ only by tag number.
                IntEncoding encoding = IntEncoding.DEFAULT;
                Annotation tag1 = new FieldTag(1, encoding);
                Map properties1 = new HashMap<>();
                // Each map gets one entry, keyed by the annotation type the tag reports and mapped
                // to the tag itself.
                properties1.put(tag1.annotationType(), tag1);
                Collections.unmodifiableMap(new HashMap<>(properties1));
                Annotation tag2 = new FieldTag(2, encoding);
                Map properties2 = new HashMap<>();
                properties2.put(tag2.annotationType(), tag2);
                Collections.unmodifiableMap(new HashMap<>(properties2));
                // Tag 3, the last, goes through AnnotationMapUtil.putAnnotation instead of the
                // inline steps.
                FieldTag tag3 = new FieldTag(3, encoding);
                HashMap properties3 = new HashMap<>();
                AnnotationMapUtil.putAnnotation(tag3, properties3, tag3, properties3);
            }

@Override
    public void encode(Object object, Object context) throws IOException {
        // Arguments must be a FieldRecordNine and an ObjectEncoderContext, or the casts throw
        // ClassCastException.
        FieldRecordNine field = (FieldRecordNine) object;
        ObjectEncoderContext data = (ObjectEncoderContext) context;
        throw null;
    }
}
