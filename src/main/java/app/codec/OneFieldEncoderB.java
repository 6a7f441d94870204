/*
 * Firebase ObjectEncoder kept as one shared instance. Its static initializer builds one FieldTag,
 * number 1 with IntEncoding.DEFAULT, and passes that tag with a fresh HashMap to
 * AnnotationMapUtil.putAnnotation.
 */
package app.codec;

import java.io.IOException;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OneFieldEncoderB implements ObjectEncoder {
    /**
     * Assigned before the tag is built. The encoder has no instance fields, so this one object
     * serves every call.
     */
    public static final OneFieldEncoderB INSTANCE;

    static {
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        INSTANCE = new OneFieldEncoderB();
        FieldTag fieldTag = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        // The same tag and map fill both argument pairs of the helper.
        AnnotationMapUtil.putAnnotation(fieldTag, hashMap, fieldTag, hashMap);
    }

    /**
     * The casts throw ClassCastException unless obj is a MessageFive and obj2 is an
     * ObjectEncoderContext.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        MessageFive messageFive = (MessageFive) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
