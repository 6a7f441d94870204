/*
 * ObjectEncoder for Message12 values, shared through INSTANCE. Class loading builds INSTANCE and
 * then runs the static block once; encode casts its arguments to Message12 and
 * ObjectEncoderContext.
 */
package app.data;

import app.codec.FieldTag;
import app.data.IntEncoding;
import app.codec.AnnotationMapUtil;
import app.data.Message12;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class WireWriter12 implements ObjectEncoder
{
    /**
     * Built before the static block, since static initializers run in textual order.
     */
    public static final WireWriter12 INSTANCE = new WireWriter12();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // All annotations use IntEncoding.DEFAULT, and their numbers run 1 to 3 in order. Only
        // number 3 is handed to AnnotationMapUtil.putAnnotation.
        IntEncoding encoding = IntEncoding.DEFAULT;
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        // Keyed by annotationType(), so this map holds exactly one entry.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        FieldTag lastAnnotation = new FieldTag(3, encoding);
        HashMap lastMap = new HashMap<>();
        // Gets the same tag and still-empty map in both argument pairs; a throw here fails class
        // initialization.
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void encode(Object msg, Object ctxIn) throws IOException {
        // A non-null argument of the wrong type fails here with ClassCastException.
        Message12 $        = (Message12)msg;
        ObjectEncoderContext ctx = (ObjectEncoderContext)ctxIn;

        throw null;
    }
}
