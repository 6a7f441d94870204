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

/**
 * Handles FieldRecordTwo values through the shared INSTANCE; it has two field tags, 1 and 2.
 */
public final class FieldVisitorTwo implements ObjectEncoder {

            /** The public instance to use. */
            public static final FieldVisitorTwo INSTANCE = new FieldVisitorTwo();

            // Builds the property map of each field tag; the maps are not kept.
            static {
                IntEncoding encoding = IntEncoding.DEFAULT;
                Annotation tag1 = new FieldTag(1, encoding);
                Map properties1 = new HashMap<>();
                properties1.put(tag1.annotationType(), tag1);
                Collections.unmodifiableMap(new HashMap<>(properties1));
                // Tag 2, the last, goes through AnnotationMapUtil.putAnnotation instead of the
                // inline steps.
                FieldTag tag2 = new FieldTag(2, encoding);
                HashMap properties2 = new HashMap<>();
                AnnotationMapUtil.putAnnotation(tag2, properties2, tag2, properties2);
            }

@Override
    public void encode(Object object, Object context) throws IOException {
        // A value or context of another type fails these casts with ClassCastException.
        FieldRecordTwo field = (FieldRecordTwo) object;
        ObjectEncoderContext data = (ObjectEncoderContext) context;
        throw null;
    }
}
