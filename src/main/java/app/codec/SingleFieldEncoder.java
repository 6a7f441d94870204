/*
 * ObjectEncoder singleton for SingleFieldMessage. Class initialization puts a FieldTag built with
 * 1 and IntEncoding.DEFAULT into a scratch map.
 */
package app.codec;

import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.data.IntEncoding;

public final class SingleFieldEncoder implements ObjectEncoder {
	public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

	static {
		IntEncoding mode = IntEncoding.DEFAULT;
		FieldTag tag = new FieldTag(1, mode);
		HashMap map = new HashMap<>();
		AnnotationMapUtil.putAnnotation(tag, map, tag, map);
	}

	@Override
	public final void encode(Object o, Object o1) throws IOException {
		SingleFieldMessage message = (SingleFieldMessage) o;
		ObjectEncoderContext context = (ObjectEncoderContext) o1;
		// This is reached only when both casts succeed; an argument of the wrong type throws
		// ClassCastException first.
		throw null;
	}
}
