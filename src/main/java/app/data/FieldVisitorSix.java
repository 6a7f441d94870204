/*
 * Firebase ObjectEncoder for FieldRecordSix, shared through the static INSTANCE. Static
 * initializers run in source order, so INSTANCE exists before the static block runs. That block
 * creates FieldTag annotations numbered 1 to 5 and assigns no field of this class.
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

public final class FieldVisitorSix implements ObjectEncoder {

            /** The public instance to use. */
            public static final FieldVisitorSix INSTANCE = new FieldVisitorSix();

            // Builds the property map of each field tag; the maps are not kept.
            static {
                // All five tags use this one DEFAULT encoding and differ only by tag number.
                IntEncoding encoding = IntEncoding.DEFAULT;
                // Tags 1 to 4 each repeat three steps: create the tag, put it into a fresh map,
                // then wrap a copy of that map as unmodifiable.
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
                Annotation tag3 = new FieldTag(3, encoding);
                Map properties3 = new HashMap<>();
                properties3.put(tag3.annotationType(), tag3);
                Collections.unmodifiableMap(new HashMap<>(properties3));
                Annotation tag4 = new FieldTag(4, encoding);
                Map properties4 = new HashMap<>();
                properties4.put(tag4.annotationType(), tag4);
                Collections.unmodifiableMap(new HashMap<>(properties4));
                // Tag 5, the last, goes through AnnotationMapUtil.putAnnotation with its own empty
                // map instead of the inline steps.
                FieldTag tag5 = new FieldTag(5, encoding);
                HashMap properties5 = new HashMap<>();
                AnnotationMapUtil.putAnnotation(tag5, properties5, tag5, properties5);
            }

@Override
    public void encode(Object object, Object context) throws IOException {
        // Arguments must be a FieldRecordSix and an ObjectEncoderContext, or the casts throw
        // ClassCastException.
        FieldRecordSix field = (FieldRecordSix) object;
        ObjectEncoderContext data = (ObjectEncoderContext) context;
        throw null;
    }
}
