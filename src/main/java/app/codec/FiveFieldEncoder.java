/*
 * Firebase ObjectEncoder singleton for FiveFieldMessage. Class initialization first creates
 * INSTANCE. It then builds FieldTags numbered 1 to 5 with IntEncoding.DEFAULT, each put in a
 * one-entry map keyed by its annotation type, and passes the fifth to AnnotationMapUtil. encode
 * casts its two arguments and then always throws NullPointerException.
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

public final class FiveFieldEncoder implements ObjectEncoder {
	public static final FiveFieldEncoder INSTANCE;

	// Builds the field descriptors; the resulting maps are not kept.
	static {
		IntEncoding mode = IntEncoding.DEFAULT;
		INSTANCE = new FiveFieldEncoder();
		Annotation tag1 = new FieldTag(1, mode);
		Map map1 = new HashMap<>();
		map1.put(tag1.annotationType(), tag1);
		Collections.unmodifiableMap(new HashMap<>(map1));
		Annotation tag2 = new FieldTag(2, mode);
		Map map2 = new HashMap<>();
		map2.put(tag2.annotationType(), tag2);
		Collections.unmodifiableMap(new HashMap<>(map2));
		Annotation tag3 = new FieldTag(3, mode);
		Map map3 = new HashMap<>();
		map3.put(tag3.annotationType(), tag3);
		Collections.unmodifiableMap(new HashMap<>(map3));
		Annotation tag4 = new FieldTag(4, mode);
		Map map4 = new HashMap<>();
		map4.put(tag4.annotationType(), tag4);
		Collections.unmodifiableMap(new HashMap<>(map4));
		FieldTag tag5 = new FieldTag(5, mode);
		HashMap map5 = new HashMap<>();
		// tag5 and map5 are each passed twice: the tag is both checked for null and stored, and
		// the map is both written to and copied.
		AnnotationMapUtil.putAnnotation(tag5, map5, tag5, map5);
	}

	@Override
	public final void encode(Object o, Object o1) throws IOException {
		// o must be a FiveFieldMessage and o1 an ObjectEncoderContext, or these casts throw
		// ClassCastException.
		FiveFieldMessage message = (FiveFieldMessage) o;
		ObjectEncoderContext context = (ObjectEncoderContext) o1;
		// Every call that gets past the casts ends here, so nothing from message reaches context.
		throw null;
	}
}
