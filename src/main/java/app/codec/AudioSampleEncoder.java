/*
 * Shared AudioSample encoder; its static block runs on the first read of INSTANCE and builds one
 * FieldTag for each field number, all with a single shared mode.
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
 * Singleton encoder for AudioSample, reached through INSTANCE.
 */
public final class AudioSampleEncoder implements ObjectEncoder<AudioSample> {
    /**
     * Final and set only in the static block below, so every user shares one encoder.
     */
    public final static AudioSampleEncoder INSTANCE;

    @Override
    public final void encode(AudioSample obj, ObjectEncoderContext context) throws IOException {
        throw null;
    }

    static {
        // Declares field numbers 1 to 3, all in DEFAULT mode. Each map holds one entry keyed by
        // annotation type.
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new AudioSampleEncoder();
        // Per-field tag maps; the built maps are not kept.
        Annotation tag1 = new FieldTag(1, mode);
        Map<Class<? extends Annotation>, Annotation> tags1 = new HashMap<>();
        // A second FieldTag put here would replace tag1 rather than sit beside it, because both
        // share one key.
        tags1.put(tag1.annotationType(), tag1);
        // A read-only wrapper over a copy, so it does not follow later changes to tags1.
        Collections.unmodifiableMap(new HashMap<>(tags1));
        Annotation tag2 = new FieldTag(2, mode);
        Map<Class<? extends Annotation>, Annotation> tags2 = new HashMap<>();
        tags2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(tags2));
        FieldTag tag3 = new FieldTag(3, mode);
        HashMap tags3 = new HashMap();
        // Field 3 goes through AnnotationMapUtil instead of the inline put.
        AnnotationMapUtil.putAnnotation(tag3, tags3, tag3, tags3);
    }
}
