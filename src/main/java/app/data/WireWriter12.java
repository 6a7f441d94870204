package app.data;

import app.data.AnnotationImpl;
import app.data.IntEncoding;
import app.data.MessageEncoderConfig;
import app.data.Message12;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.encoding.Encoder;
import app.encoding.EncodingContext;

/**
 * Encoder for Message12 with no instance state, so the one INSTANCE can be shared.
 */
public final class WireWriter12 implements Encoder
{
    public static final WireWriter12 INSTANCE = new WireWriter12();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // All annotations use IntEncoding.DEFAULT, and their numbers run 1 to 3 in order. Only
        // number 3 is handed to MessageEncoderConfig.
        IntEncoding encoding = IntEncoding.DEFAULT;
        Annotation annotation = new AnnotationImpl(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new AnnotationImpl(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationImpl lastAnnotation = new AnnotationImpl(3, encoding);
        HashMap lastMap = new HashMap<>();
        MessageEncoderConfig.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void write(Object msg, Object ctxIn) throws IOException {
        // A wrong message or context type fails here with ClassCastException.
        Message12 $        = (Message12)msg;
        EncodingContext ctx = (EncodingContext)ctxIn;

        throw null;
    }
}
