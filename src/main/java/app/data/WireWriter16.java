/*
 * ObjectEncoder for Message16 values, shared through INSTANCE. Class loading builds INSTANCE and
 * then runs the static block once; encode casts its arguments to Message16 and
 * ObjectEncoderContext.
 */
package app.data;

import app.codec.FieldTag;
import app.data.IntEncoding;
import app.codec.AnnotationMapUtil;
import app.data.Message16;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class WireWriter16 implements ObjectEncoder
{
    /**
     * Built before the static block, since static initializers run in textual order.
     */
    public static final WireWriter16 INSTANCE = new WireWriter16();

    // Builds the per-field annotation maps; the copies are not kept.
    static
    {
        // All annotations use IntEncoding.DEFAULT, and their numbers run 1 to 5 in order. Only the
        // last, number 5, is handed to AnnotationMapUtil.putAnnotation, after the four map copies
        // are built.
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
        Annotation annotation3 = new FieldTag(4, encoding);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        FieldTag lastAnnotation = new FieldTag(5, encoding);
        // Nothing is put into this map before the call below.
        HashMap lastMap = new HashMap<>();
        // Gets the same tag and map in both argument pairs; a throw here fails class
        // initialization.
        AnnotationMapUtil.putAnnotation(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }

    @Override
    public void encode(Object msg, Object ctxIn) throws IOException {
        // A non-null argument of the wrong type fails here with ClassCastException.
        Message16 $        = (Message16)msg;
        ObjectEncoderContext ctx = (ObjectEncoderContext)ctxIn;

        throw null;
    }
}
