/*
 * Firebase ObjectEncoder kept as one shared instance. Its static initializer builds FieldTag
 * annotations numbered 1 through 4, all with IntEncoding.DEFAULT. Each tag goes into its own
 * HashMap keyed by its annotationType(). Tags 1 to 3 are then copied into unmodifiable maps, and
 * tag 4 with its map is handed to AnnotationMapUtil.putAnnotation.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FourFieldEncoder implements ObjectEncoder {
    /**
     * Assigned first in the static initializer. The encoder has no instance fields, so one object
     * serves every call.
     */
    public static final FourFieldEncoder INSTANCE;

    static {
        // Every tag built below shares this DEFAULT integer encoding.
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new FourFieldEncoder();
        Annotation addAndGetAnnotation = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        hashMap.put(addAndGetAnnotation.annotationType(), addAndGetAnnotation);
        // The copy into a new HashMap means later changes to the source map do not reach the
        // read-only view.
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap));
        Annotation addAndGetAnnotation2 = new FieldTag(2, encodingMode);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(addAndGetAnnotation2.annotationType(), addAndGetAnnotation2);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap2));
        Annotation addAndGetAnnotation3 = new FieldTag(3, encodingMode);
        HashMap hashMap3 = new HashMap();
        hashMap3.put(addAndGetAnnotation3.annotationType(), addAndGetAnnotation3);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap3));
        FieldTag fieldTag = new FieldTag(4, encodingMode);
        HashMap hashMap4 = new HashMap();
        // Tag 4 is not copied like the others. The same tag and map fill both argument pairs of
        // the helper.
        AnnotationMapUtil.putAnnotation(fieldTag, hashMap4, fieldTag, hashMap4);
    }

    /**
     * The casts throw ClassCastException unless obj is a NullHashValue and obj2 is an
     * ObjectEncoderContext.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        NullHashValue nullHashValue = (NullHashValue) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
