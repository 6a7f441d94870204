/*
 * Firebase ObjectEncoder kept as one shared instance. Its static initializer builds FieldTag
 * annotations numbered 1 through 3, all with IntEncoding.DEFAULT. Each tag goes into its own
 * HashMap keyed by its annotationType(). Tags 1 and 2 are copied into unmodifiable maps, and tag 3
 * with its map is handed to AnnotationMapUtil.putAnnotation.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThreeFieldEncoder implements ObjectEncoder {
    /**
     * Assigned first in the static initializer. The encoder has no instance fields, so one object
     * serves every call.
     */
    public static final ThreeFieldEncoder INSTANCE;

    static {
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new ThreeFieldEncoder();
        Annotation addAndGetAnnotation = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        hashMap.put(addAndGetAnnotation.annotationType(), addAndGetAnnotation);
        // The copy into a new HashMap means later changes to the source map do not reach the
        // read-only view. The same holds for tag 2.
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap));
        Annotation addAndGetAnnotation2 = new FieldTag(2, encodingMode);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(addAndGetAnnotation2.annotationType(), addAndGetAnnotation2);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap2));
        FieldTag addAndGetAnnotation3 = new FieldTag(3, encodingMode);
        HashMap hashMap3 = new HashMap();
        // Tag 3 is not copied. The same tag and map fill both argument pairs of the helper.
        AnnotationMapUtil.putAnnotation(addAndGetAnnotation3, hashMap3, addAndGetAnnotation3, hashMap3);
    }

    /**
     * The casts throw ClassCastException unless obj is a MessageNine and obj2 is an
     * ObjectEncoderContext.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        MessageNine messageNine = (MessageNine) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
