/*
 * Firebase ObjectEncoder for EqualityStub2 payloads with field tags 1 to 6. Initializing the class
 * first creates the shared INSTANCE, then builds one FieldTag per field number, all with the
 * DEFAULT integer encoding; each of the first five maps is keyed by the tag's annotation type.
 * encode casts its source to EqualityStub2 and its context to ObjectEncoderContext before any
 * other step, so a mismatched argument fails at once.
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

public final class EncoderWith6Fields implements ObjectEncoder {
	/**
	 * Assigned first in the static block, before any tag is built; non-null once class
	 * initialization completes.
	 */
	public static final EncoderWith6Fields INSTANCE;
	
	static {
		// Shared by all six tags, so every field uses the same integer encoding.
		IntEncoding mode = IntEncoding.DEFAULT;
		INSTANCE = new EncoderWith6Fields();
        // Field numbers count up from 1 with no gaps, and each number gets its own FieldTag
        // instance.
        Annotation tag_fields_1 = new FieldTag(1, mode);
		Map<Class<? extends Annotation>, Annotation> annotations_fields_1 = new HashMap<Class<? extends Annotation>, Annotation>();
        // The key is the tag's annotationType(), so each map holds one entry per annotation type
        // and a repeated put would overwrite it.
        annotations_fields_1.put(tag_fields_1.annotationType(), tag_fields_1);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_1));
        Annotation tag_fields_2 = new FieldTag(2, mode);
		Map<Class<? extends Annotation>, Annotation> annotations_fields_2 = new HashMap<Class<? extends Annotation>, Annotation>();
        annotations_fields_2.put(tag_fields_2.annotationType(), tag_fields_2);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_2));
        Annotation tag_fields_3 = new FieldTag(3, mode);
        Map<Class<? extends Annotation>, Annotation> annotations_fields_3 = new HashMap<Class<? extends Annotation>, Annotation>();
        annotations_fields_3.put(tag_fields_3.annotationType(), tag_fields_3);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_3));
        Annotation tag_fields_4 = new FieldTag(4, mode);
        Map<Class<? extends Annotation>, Annotation> annotations_fields_4 = new HashMap<Class<? extends Annotation>, Annotation>();
        annotations_fields_4.put(tag_fields_4.annotationType(), tag_fields_4);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_4));
        Annotation tag_fields_5 = new FieldTag(5, mode);
        Map<Class<? extends Annotation>, Annotation> annotations_fields_5 = new HashMap<Class<? extends Annotation>, Annotation>();
        annotations_fields_5.put(tag_fields_5.annotationType(), tag_fields_5);
        Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_5));
        // Only the last tag, 6, goes through AnnotationMapUtil.putAnnotation. Tags 1 to 5 are each
        // put into a map of their own instead.
        FieldTag tag_fields_6 = new FieldTag(6, mode);
        HashMap<Class<? extends Annotation>, Annotation> annotations_fields_6 = new HashMap<Class<? extends Annotation>, Annotation>();
        AnnotationMapUtil.putAnnotation(tag_fields_6, annotations_fields_6, tag_fields_6, annotations_fields_6);
	}
	
	@Override
	public void encode(Object source, Object context) throws IOException {
	    // A payload of another type, or a context that is not an ObjectEncoderContext, fails here
	    // with ClassCastException.
	    EqualityStub2 value = (EqualityStub2) source;
		ObjectEncoderContext cursor = (ObjectEncoderContext) context;
		throw null;
	}
}
