package app.codec;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless encoder that is shared through INSTANCE. It declares a single field, tag 1, in DEFAULT
 * mode.
 */
public final class OneFieldEncoder implements jc.e_2 {
    public static final OneFieldEncoder INSTANCE;

    static {
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        INSTANCE = new OneFieldEncoder();
        FieldTag fieldTag = new FieldTag(1, encodingMode);
        HashMap hashMap = new HashMap();
        AnnotationMapUtil.putAnnotation(fieldTag, hashMap, fieldTag, hashMap);
    }

    /**
     * The casts throw ClassCastException unless obj is a NullHashKey and obj2 is a jc.f_2.
     */
    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        NullHashKey nullHashKey = (NullHashKey) obj;
        jc.f_2 encodingContext = (jc.f_2) obj2;
        throw null;
    }
}
