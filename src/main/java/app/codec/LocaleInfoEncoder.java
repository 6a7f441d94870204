package app.codec;

import encoding.Encoder;
import encoding.EncodingContext;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Encoder for LocaleInfo values, shared through INSTANCE. Every call fails before writing, so an
 * enclosing encodeNested writes nothing.
 */
public final class LocaleInfoEncoder implements Encoder {
    public static final LocaleInfoEncoder INSTANCE;

    static {
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        INSTANCE = new LocaleInfoEncoder();
        Annotation annotation1 = new Protobuf(1, encodingMode);
        Map annotations1 = new HashMap<>();
        annotations1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(annotations1));
        // Tags 1 and 2; only tag 2 and its map go to AnnotationMaps.register.
        Protobuf lastAnnotation = new Protobuf(2, encodingMode);
        HashMap lastAnnotations = new HashMap<>();
        AnnotationMaps.register(lastAnnotation, lastAnnotations, lastAnnotation, lastAnnotations);
    }

    @Override // encoding.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        LocaleInfo localeInfo = (LocaleInfo) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        // always fails with a NullPointerException
        throw null;
    }
}
