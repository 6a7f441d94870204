package app.codec;

import java.io.IOException;
import java.util.HashMap;

import encoding.Encoder;
import encoding.EncodingContext;

public final class SingleValueEncoder implements Encoder {
	public static final SingleValueEncoder INSTANCE = new SingleValueEncoder();

	static {
		EncodingMode mode = EncodingMode.DEFAULT;
		FieldTag tag = new FieldTag(1, mode);
		HashMap map = new HashMap<>();
		// Passing one map twice means the copy already holds the tag just stored.
		AnnotationMapUtil.putAnnotation(tag, map, tag, map);
	}

	@Override
	public final void encode(Object o, Object o1) throws IOException {
		// Arguments of other types throw ClassCastException here.
		SingleValueMessage message = (SingleValueMessage) o;
		EncodingContext context = (EncodingContext) o1;
		throw null;
	}
}
