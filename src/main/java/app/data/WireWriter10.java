/*
 * ObjectEncoder for Message10 values, shared through INSTANCE. Class loading builds INSTANCE and
 * then runs the static block once; encode casts its arguments to Message10 and
 * ObjectEncoderContext.
 */
package app.data;

import app.codec.FieldTag;
import app.data.IntEncoding;
import app.codec.AnnotationMapUtil;
import app.data.Message10;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class WireWriter10 implements ObjectEncoder
{
    /**
     * Built before the static block, since static initializers run in textual order.
     */
    public static final WireWriter10 INSTANCE = new WireWriter10();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // All annotations use IntEncoding.DEFAULT, and their numbers run 1 to 4 in order. Only the
        // last, number 4, is handed to AnnotationMapUtil.putAnnotation.
        IntEncoding encoding = IntEncoding.DEFAULT;
        Annotation annotation = new FieldTag(1, encoding);
        Map map = new HashMap<>();
        // Keyed by annotationType(), so this map holds exactly one entry.
        map.put(annotation.annotationType(), annotation);
        // The HashMap constructor copies the one entry; unmodifiableMap only wraps that copy in a
        // read-only view.
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new FieldTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new FieldTag(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        FieldTag lastAnnotation = new FieldTag(4, encoding);
        HashMap lastMap = new HashMap<>();
        // Gets the same tag and still-empty map in both argument pairs; a throw here fails class
        // initialization.
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void encode(Object msg, Object ctxIn) throws IOException {
        // A non-null argument of the wrong type fails here with ClassCastException.
        Message10 $        = (Message10)msg;
        ObjectEncoderContext ctx = (ObjectEncoderContext)ctxIn;

        throw null;
    }
}
