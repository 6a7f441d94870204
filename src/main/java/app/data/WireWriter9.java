/*
 * ObjectEncoder for Message9 values, shared through INSTANCE. Class loading builds INSTANCE and
 * then runs the static block once; encode casts its arguments to Message9 and
 * ObjectEncoderContext.
 */
package app.data;

import app.codec.FieldTag;
import app.data.IntEncoding;
import app.codec.AnnotationMapUtil;
import app.data.Message9;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class WireWriter9 implements ObjectEncoder
{
    /**
     * Built before the static block, since static initializers run in textual order.
     */
    public static final WireWriter9 INSTANCE = new WireWriter9();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // Both annotations use IntEncoding.DEFAULT. Number 1 gets a map copy, and number 2 goes to
        // AnnotationMapUtil.putAnnotation.
        IntEncoding encoding = IntEncoding.DEFAULT;
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        FieldTag lastAnnotation = new FieldTag(2, encoding);
        HashMap lastMap = new HashMap<>();
        // Gets the same tag and still-empty map in both argument pairs; a throw here fails class
        // initialization.
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void encode(Object msg, Object ctxIn) throws IOException {
        // A non-null argument of the wrong type fails here with ClassCastException.
        Message9 $        = (Message9)msg;
        ObjectEncoderContext ctx = (ObjectEncoderContext)ctxIn;

        throw null;
    }
}
