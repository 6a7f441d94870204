/*
 * Firebase ObjectEncoder for SingleFieldPayloadA with one field tag, number 1, using the DEFAULT
 * integer encoding. INSTANCE is set by its field initializer, which runs before the static block
 * that builds the tag and its annotation map. encode casts source and context to their expected
 * types first.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;

public final class SingleFieldEncoderA implements ObjectEncoder {

	public final static SingleFieldEncoderA INSTANCE = new SingleFieldEncoderA();
	
	static {
      FieldTag fieldTag = new FieldTag(1, IntEncoding.DEFAULT);
      HashMap<Class<? extends Annotation>, Annotation> annotations = new HashMap<Class<? extends Annotation>, Annotation>();
      AnnotationMapUtil.putAnnotation(fieldTag, annotations, fieldTag, annotations);
    }

	@Override
	public void encode(Object source, Object context) throws IOException {
		// A payload of another type, or a non-ObjectEncoderContext context, throws
		// ClassCastException.
		SingleFieldPayloadA payload = (SingleFieldPayloadA) source;
		ObjectEncoderContext cursor = (ObjectEncoderContext) context;
		throw null;
	}

}
