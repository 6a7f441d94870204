/*
 * Firebase ObjectEncoder kept as one shared instance. Its static initializer builds two FieldTag
 * annotations, numbers 1 and 2, both with IntEncoding.DEFAULT. Tag 1 goes into a HashMap keyed by
 * its annotationType(), which is then copied into an unmodifiable map. Tag 2 with a fresh map is
 * handed to AnnotationMapUtil.putAnnotation.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TwoFieldEncoder implements ObjectEncoder {
    /**
     * Assigned first in the static initializer. The encoder has no instance fields, so one object
     * serves every call.
     */
    public static final TwoFieldEncoder INSTANCE;

    static {
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new TwoFieldEncoder();
        Annotation addAndGetAnnotation = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        hashMap.put(addAndGetAnnotation.annotationType(), addAndGetAnnotation);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap));
        FieldTag addAndGetAnnotation2 = new FieldTag(2, encodingMode);
        HashMap hashMap2 = new HashMap();
        // The same tag and map fill both argument pairs of the helper.
        AnnotationMapUtil.putAnnotation(addAndGetAnnotation2, hashMap2, addAndGetAnnotation2, hashMap2);
    }

    /**
     * The casts throw ClassCastException unless obj is a MessageFour and obj2 is an
     * ObjectEncoderContext.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        MessageFour messageFour = (MessageFour) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
