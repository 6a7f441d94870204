package app.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.data.b1_2;
import app.data.z0_2;

/**
 * Handles FieldRecordFive values through the shared INSTANCE; it has two field tags, 1 and 2.
 */
public final class FieldVisitorFive implements jc.e_2 {

            /** The public instance to use. */
            public static final FieldVisitorFive INSTANCE = new FieldVisitorFive();

            // Builds the property map of each field tag; the maps are not kept.
            static {
                b1_2 encoding = b1_2.DEFAULT;
                Annotation tag1 = new z0_2(1, encoding);
                Map properties1 = new HashMap<>();
                properties1.put(tag1.annotationType(), tag1);
                Collections.unmodifiableMap(new HashMap<>(properties1));
                // Tag 2, the last, goes through PropertyMaps.putAndCopy instead of the inline
                // steps.
                z0_2 tag2 = new z0_2(2, encoding);
                HashMap properties2 = new HashMap<>();
                PropertyMaps.putAndCopy(tag2, properties2, tag2, properties2);
            }

@Override
    public void a(Object object, Object EncodingContext) throws IOException {
        // A value or context of another type fails these casts with ClassCastException.
        FieldRecordFive field = (FieldRecordFive) object;
        jc.f_2 data = (jc.f_2) EncodingContext;
        throw null;
    }
}
