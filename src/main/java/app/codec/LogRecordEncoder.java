/*
 * Holds the shared LogRecord encoder, created when the class loads. The static block sets INSTANCE
 * and then builds a FieldTag for fields 1 and 2 with DEFAULT integer encoding; field 1 is copied
 * into a read-only map and field 2 is passed to AnnotationMapUtil.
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
 * Singleton encoder for LogRecord, reached through INSTANCE.
 */
public final class LogRecordEncoder implements ObjectEncoder<LogRecord> {
    public final static LogRecordEncoder INSTANCE;
    @Override
    public final void encode(LogRecord obj, ObjectEncoderContext context) throws IOException {
       throw null;
    }

    static {
        // Declares field numbers 1 and 2 in DEFAULT mode, one map entry each.
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new LogRecordEncoder();
        // Per-field tag maps; the built maps are not kept.
        Annotation tag1 = new FieldTag(1, mode);
        Map<Class<? extends Annotation>, Annotation> tags1 = new HashMap<>();
        tags1.put(tag1.annotationType(), tag1);
        // The copy is wrapped read-only, so later puts into tags1 would not reach it.
        Collections.unmodifiableMap(new HashMap<>(tags1));
        FieldTag tag2 = new FieldTag(2, mode);
        HashMap tags2 = new HashMap();
        // Field 2 goes through AnnotationMapUtil instead of the inline put.
        AnnotationMapUtil.putAnnotation(tag2, tags2, tag2, tags2);
    }
}
