package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import jc.Encoder;
import jc.EncodingContext;

/**
 * Stateless encoder reached through INSTANCE. Its only field carries tag 1 in DEFAULT mode.
 */
public final class SingleFieldEncoderA implements Encoder {

	public final static SingleFieldEncoderA INSTANCE = new SingleFieldEncoderA();
	
	static {
      FieldTag fieldTag = new FieldTag(1, EncodingMode.DEFAULT);
      HashMap<Class<? extends Annotation>, Annotation> annotations = new HashMap<Class<? extends Annotation>, Annotation>();
      // The same tag and map are each passed twice.
      FieldTags.register(fieldTag, annotations, fieldTag, annotations);
    }

	@Override
	public void encode(Object source, Object context) throws IOException {
		// A payload of another type, or a non-EncodingContext context, throws ClassCastException.
		SingleFieldPayloadA payload = (SingleFieldPayloadA) source;
		EncodingContext cursor = (EncodingContext) context;
		throw null;
	}

}
