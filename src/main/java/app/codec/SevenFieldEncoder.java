/*
 * Firebase ObjectEncoder kept as one shared instance. Its static initializer builds FieldTag
 * annotations numbered 1 through 7, all with IntEncoding.DEFAULT, one tag per number. Each tag
 * goes into its own HashMap keyed by its annotationType(). Tags 1 to 6 are then copied into
 * unmodifiable maps, and tag 7 with its map is handed to AnnotationMapUtil.putAnnotation instead.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SevenFieldEncoder implements ObjectEncoder {
    /**
     * Assigned first in the static initializer. The encoder has no instance fields, so one object
     * serves every call.
     */
    public static final SevenFieldEncoder INSTANCE;

    static {
        // All seven tags share this DEFAULT integer encoding.
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new SevenFieldEncoder();
        // FieldTag is used here as an Annotation, which gives it the annotationType() used as the
        // map key below.
        Annotation addAndGetAnnotation = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        hashMap.put(addAndGetAnnotation.annotationType(), addAndGetAnnotation);
        // The copy into a new HashMap means later changes to the source map do not reach the
        // read-only view. The same pattern repeats for tags 2 to 6.
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap));
        Annotation addAndGetAnnotation2 = new FieldTag(2, encodingMode);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(addAndGetAnnotation2.annotationType(), addAndGetAnnotation2);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap2));
        Annotation addAndGetAnnotation3 = new FieldTag(3, encodingMode);
        HashMap hashMap3 = new HashMap();
        hashMap3.put(addAndGetAnnotation3.annotationType(), addAndGetAnnotation3);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap3));
        Annotation addAndGetAnnotation4 = new FieldTag(4, encodingMode);
        HashMap hashMap4 = new HashMap();
        hashMap4.put(addAndGetAnnotation4.annotationType(), addAndGetAnnotation4);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap4));
        Annotation addAndGetAnnotation5 = new FieldTag(5, encodingMode);
        HashMap hashMap5 = new HashMap();
        hashMap5.put(addAndGetAnnotation5.annotationType(), addAndGetAnnotation5);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap5));
        Annotation addAndGetAnnotation6 = new FieldTag(6, encodingMode);
        HashMap hashMap6 = new HashMap();
        hashMap6.put(addAndGetAnnotation6.annotationType(), addAndGetAnnotation6);
        Collections.<Object, Object>unmodifiableMap(new HashMap(hashMap6));
        // The last tag is typed as FieldTag, not Annotation, as putAnnotation takes it.
        FieldTag addAndGetAnnotation7 = new FieldTag(7, encodingMode);
        HashMap hashMap7 = new HashMap();
        // The last tag is not copied like the earlier six. The same tag and map fill both argument
        // pairs of the helper.
        AnnotationMapUtil.putAnnotation(addAndGetAnnotation7, hashMap7, addAndGetAnnotation7, hashMap7);
    }

    /**
     * The casts throw ClassCastException unless obj is a MessageSeven and obj2 is an
     * ObjectEncoderContext.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        MessageSeven messageSeven = (MessageSeven) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
