package app.data;

import app.data.AnnotationImpl;
import app.data.IntEncoding;
import app.data.MessageEncoderConfig;
import app.data.Message15;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.encoding.Encoder;
import app.encoding.EncodingContext;

/**
 * Encoder for Message15 with no instance state, so INSTANCE can be shared.
 */
public final class WireWriter15 implements Encoder
{
    public static final WireWriter15 INSTANCE = new WireWriter15();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // Both annotations use IntEncoding.DEFAULT. Number 1 gets a map copy, and number 2 goes to
        // MessageEncoderConfig.
        IntEncoding encoding = IntEncoding.DEFAULT;
        Annotation annotation = new AnnotationImpl(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        AnnotationImpl lastAnnotation = new AnnotationImpl(2, encoding);
        HashMap lastMap = new HashMap<>();
        MessageEncoderConfig.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void write(Object msg, Object ctxIn) throws IOException {
        // A wrong message or context type fails here with ClassCastException.
        Message15 $        = (Message15)msg;
        EncodingContext ctx = (EncodingContext)ctxIn;

        throw null;
    }
}
