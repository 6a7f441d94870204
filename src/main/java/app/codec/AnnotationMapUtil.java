/*
 * Stores a FieldTag in a raw map under the FieldTag.class key, after requiring the tag to be
 * non-null.
 */
package app.codec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class AnnotationMapUtil {
	public static void putAnnotation(
			FieldTag tag,
			HashMap annotations,
			FieldTag annotation,
			HashMap copySource ) {
		Objects.requireNonNull(tag);
		// The key is fixed, so a second call on the same map replaces the earlier entry.
		annotations.put(FieldTag.class, annotation);
		Collections.unmodifiableMap(new HashMap<>(copySource));
	}
}
