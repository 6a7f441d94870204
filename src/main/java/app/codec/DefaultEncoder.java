/*
 * Provides the shared ObjectEncoder INSTANCE for DefaultPayload values. Its field tag is set up in
 * a static initializer that runs once, when the class is initialized.
 */
package app.codec;

import java.io.IOException;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultEncoder implements ObjectEncoder {
    /**
     * Created by its field initializer, which runs before the static block below because static
     * initializers run in textual order.
     */
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DefaultPayload payload = (DefaultPayload) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        IntEncoding mode = IntEncoding.DEFAULT;
        // There is a single tag, 1, in DEFAULT mode, passed to AnnotationMapUtil.putAnnotation with
        // a new empty map.
        FieldTag tag = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        AnnotationMapUtil.putAnnotation(tag, map, tag, map);
    }
}
