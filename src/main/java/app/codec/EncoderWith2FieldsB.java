/*
 * Firebase ObjectEncoder for TwoFieldPayloadB payloads that carry field tags 1 and 2. Initializing
 * the class creates the shared INSTANCE first, then builds one FieldTag per field number, each
 * with the DEFAULT integer encoding. Tag 1 goes into a HashMap keyed by its annotation type.
 * encode casts source and context to their expected types before anything else.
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

public final class EncoderWith2FieldsB implements ObjectEncoder {

	/**
	 * Set by the static block, so it is non-null once class initialization has finished.
	 */
	public static final EncoderWith2FieldsB INSTANCE;
	
    static {
        // This single mode object is reused for both tags.
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new EncoderWith2FieldsB();
        Annotation tag_fields_1 = new FieldTag(1, mode);
        Map<Class<? extends Annotation>, Annotation> annotations_fields_1 = new HashMap<Class<? extends Annotation>, Annotation>();
        annotations_fields_1.put(tag_fields_1.annotationType(), tag_fields_1);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_1));
        FieldTag tag_fields_2 = new FieldTag(2, mode);
        HashMap<Class<? extends Annotation>, Annotation> annotations_fields_2 = new HashMap<Class<? extends Annotation>, Annotation>();
        // Only the last tag, 2, goes through AnnotationMapUtil.putAnnotation, with the tag and its
        // map each passed twice.
        AnnotationMapUtil.putAnnotation(tag_fields_2, annotations_fields_2, tag_fields_2, annotations_fields_2);
    }
	@Override
	public void encode(Object source, Object context) throws IOException {
        // A payload of another type, or a non-ObjectEncoderContext context, throws
        // ClassCastException.
        TwoFieldPayloadB value = (TwoFieldPayloadB) source;
        ObjectEncoderContext cursor = (ObjectEncoderContext) context;
        throw null;
	}
	
}
