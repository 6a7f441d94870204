/*
 * Firebase ObjectEncoder for FieldRecordTen, shared through the static INSTANCE. Static
 * initializers run in source order, so INSTANCE exists before the static block runs. That block
 * creates FieldTag annotations numbered 1 to 7, with the tag number as the only thing that varies.
 * It assigns no field of this class.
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

public final class FieldVisitorTen implements ObjectEncoder {

            /** The public instance to use. */
            public static final FieldVisitorTen INSTANCE = new FieldVisitorTen();

            // Builds the property map of each field tag; the maps are not kept.
            static {
                // All seven tags use this one DEFAULT encoding, so changing it here changes every
                // tag at once.
                IntEncoding encoding = IntEncoding.DEFAULT;
                // Each of tags 1 to 6 takes three steps: create the tag, put it into a fresh map,
                // then wrap a copy of that map as unmodifiable. No map is shared between tags, so
                // each copy holds exactly one entry.
                Annotation tag1 = new FieldTag(1, encoding);
                Map properties1 = new HashMap<>();
                // The key is the annotation type the tag reports and the value is the tag itself.
                // A second put under the same key would replace the first.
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
                Annotation tag5 = new FieldTag(5, encoding);
                Map properties5 = new HashMap<>();
                properties5.put(tag5.annotationType(), tag5);
                Collections.unmodifiableMap(new HashMap<>(properties5));
                Annotation tag6 = new FieldTag(6, encoding);
                Map properties6 = new HashMap<>();
                properties6.put(tag6.annotationType(), tag6);
                Collections.unmodifiableMap(new HashMap<>(properties6));
                // Tag 7, the last, goes through AnnotationMapUtil.putAnnotation with its own empty
                // map instead of the inline steps used for tags 1 to 6.
                FieldTag tag7 = new FieldTag(7, encoding);
                HashMap properties7 = new HashMap<>();
                AnnotationMapUtil.putAnnotation(tag7, properties7, tag7, properties7);
            }

@Override
    public void encode(Object object, Object context) throws IOException {
        // Arguments must be a FieldRecordTen and an ObjectEncoderContext, or the casts throw
        // ClassCastException.
        FieldRecordTen field = (FieldRecordTen) object;
        ObjectEncoderContext data = (ObjectEncoderContext) context;
        throw null;
    }
}
