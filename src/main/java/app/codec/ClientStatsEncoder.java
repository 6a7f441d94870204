/*
 * Shared ClientStats encoder; the first read of INSTANCE runs the static block, which builds a
 * FieldTag for each field number in one mode and puts fields 1 to 4 into their own read-only
 * copies.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;

/**
 * Singleton encoder for ClientStats. Reach it through INSTANCE rather than constructing new ones.
 */
public final class ClientStatsEncoder implements ObjectEncoder<ClientStats> {
    /**
     * Final and assigned once in the static block, so every registration shares this object.
     */
    public final static ClientStatsEncoder INSTANCE;

    @Override
    public final void encode(ClientStats obj, ObjectEncoderContext context) throws IOException {
       throw null;
    }

    static {
        // Declares field numbers 1 to 5, all in DEFAULT mode. Each map is keyed by the tag's
        // annotation type, so it holds exactly one entry per field.
        IntEncoding mode = IntEncoding.DEFAULT;
        // Set before any tag work, at the start of class setup.
        INSTANCE = new ClientStatsEncoder();
        // Per-field tag maps; the built maps are not kept.
        Annotation tag1 = new FieldTag(1, mode);
        Map<Class<? extends Annotation>, Annotation> tags1 = new HashMap<>();
        tags1.put(tag1.annotationType(), tag1);
        // The copy keeps the read-only map apart from tags1, so later changes to tags1 would not
        // show in it.
        Collections.unmodifiableMap(new HashMap<>(tags1));
        Annotation tag2 = new FieldTag(2, mode);
        Map<Class<? extends Annotation>, Annotation> tags2 = new HashMap<>();
        tags2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(tags2));
        Annotation tag3 = new FieldTag(3, mode);
        Map<Class<? extends Annotation>, Annotation> tags3 = new HashMap<>();
        tags3.put(tag3.annotationType(), tag3);
        Collections.unmodifiableMap(new HashMap<>(tags3));
        // Field 4 repeats the steps of fields 1 to 3; a field added this way needs its own map,
        // since a shared map keyed by annotation type would keep only one tag.
        Annotation tag4 = new FieldTag(4, mode);
        Map<Class<? extends Annotation>, Annotation> tags4 = new HashMap<>();
        tags4.put(tag4.annotationType(), tag4);
        Collections.unmodifiableMap(new HashMap<>(tags4));
        FieldTag tag5 = new FieldTag(5, mode);
        HashMap tags5 = new HashMap();
        // The last field goes through AnnotationMapUtil instead of the inline put used for fields
        // 1 to 4.
        AnnotationMapUtil.putAnnotation(tag5, tags5, tag5, tags5);
    }
}
