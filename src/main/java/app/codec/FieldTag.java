/*
 * Carries a protobuf field number and an int encoding mode as a runtime Annotation object, created
 * with new rather than declared on a member.
 */
package app.codec;

import app.data.IntEncoding;
import java.lang.annotation.Annotation;

/**
 * The protobuf field annotation of one encoded field: its field number and how an int of that
 * field is written. Field descriptors keep it under FieldTag.class, where ProtobufWriter reads it.
 */
public final class FieldTag implements Annotation {
    public final int tag;
    public final IntEncoding encodingMode;

    public FieldTag(int tag, IntEncoding encodingMode) {
        this.tag = tag;
        this.encodingMode = encodingMode;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // Every instance reports the same type, so a map keyed by this value holds at most one
        // FieldTag.
        return FieldTag.class;
    }
}
