/*
 * Firebase ObjectEncoder for QueryResult payloads with field tags 1, 2 and 3. Initializing the
 * class first creates the shared INSTANCE, then builds one FieldTag per field number, all using
 * the DEFAULT integer encoding. Tags 1 and 2 are each stored in a fresh HashMap under their own
 * annotation type. encode casts its source and context to the payload and ObjectEncoderContext
 * types first.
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

public final class EncoderWith3Fields implements ObjectEncoder {
  /**
   * Set as the first step of the static block, ahead of all tag building.
   */
  public static final EncoderWith3Fields INSTANCE;

  static {
    // DEFAULT mode is shared by all three tags.
    IntEncoding mode = IntEncoding.DEFAULT;
    INSTANCE = new EncoderWith3Fields();
    Annotation tag_fields_1 = new FieldTag(1, mode);
    Map<Class<? extends Annotation>, Annotation> annotations_fields_1;
    annotations_fields_1 = new HashMap<Class<? extends Annotation>, Annotation>();
    // annotationType() is the key, so a second annotation of the same type put into this map would
    // replace the first.
    annotations_fields_1.put(tag_fields_1.annotationType(), tag_fields_1);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_1));

    Annotation tag_fields_2 = new FieldTag(2, mode);
    Map<Class<? extends Annotation>, Annotation> annotations_fields_2;
    annotations_fields_2 = new HashMap<Class<? extends Annotation>, Annotation>();
    annotations_fields_2.put(tag_fields_2.annotationType(), tag_fields_2);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(annotations_fields_2));

    FieldTag tag_fields_3 = new FieldTag(3, mode);
    HashMap<Class<? extends Annotation>, Annotation> annotations_fields_3;
    annotations_fields_3 = new HashMap<Class<? extends Annotation>, Annotation>();
    // Only the last tag, 3, goes through AnnotationMapUtil.putAnnotation, and the tag and its map
    // are each passed twice.
    AnnotationMapUtil.putAnnotation(tag_fields_3, annotations_fields_3, tag_fields_3, annotations_fields_3);
  }

  @Override
  public void encode(Object val_object, Object val_context) throws IOException {
    // A payload of another type, or a context that is not an ObjectEncoderContext, fails here with
    // ClassCastException.
    QueryResult val_message = (QueryResult) val_object;
    ObjectEncoderContext val_ctx = (ObjectEncoderContext) val_context;
    throw null;
  }
}
