package app.codec;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless encoder that is shared through INSTANCE. It declares a single field, tag 1, in DEFAULT
 * mode.
 */
public final class OneFieldEncoderB implements jc.e_2 {
    public static final OneFieldEncoderB INSTANCE;

    static {
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        INSTANCE = new OneFieldEncoderB();
        FieldTag fieldTag = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        AnnotationMapUtil.putAnnotation(fieldTag, hashMap, fieldTag, hashMap);
    }

    /**
     * The casts throw ClassCastException unless obj is a MessageFive and obj2 is a jc.f_2.
     */
    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        MessageFive messageFive = (MessageFive) obj;
        jc.f_2 encodingContext = (jc.f_2) obj2;
        throw null;
    }
}
