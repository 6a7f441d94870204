/*
 * Encodes a DetectionEventKey into a Firebase ObjectEncoderContext as four named fields, tagged 1
 * to 4 with DEFAULT integer encoding. The static initializer builds INSTANCE and the four
 * FieldDescriptors once, at class initialization. On each call, encode reads those descriptors and
 * adds the fields in the same tag order.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectionEncoder implements ObjectEncoder {
    public static final DetectionEncoder INSTANCE;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor detectorOptionsDescriptor;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DetectionEventKey eventKey = (DetectionEventKey) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Fields go out in tag order 1 to 4. errorCode and isColdCall come straight from the key,
        // and detectorOptions is passed as an object for the context to encode as a nested value.
        context.add(errorCodeDescriptor, eventKey.errorCode);
        context.add(isColdCallDescriptor, eventKey.isColdCall);
        context.add(imageInfoDescriptor, null);
        context.add(detectorOptionsDescriptor, eventKey.detectorOptions);
    }

    static {
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new DetectionEncoder();
        Annotation annotation = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // Each descriptor pairs a field name with a FieldTag property: errorCode gets 1,
        // isColdCall 2, imageInfo 3 and detectorOptions 4. Changing a number changes the tag
        // attached to that field.
        errorCodeDescriptor = FieldDescriptor.builder("errorCode").withProperty(annotation).build();
        Annotation annotation1 = new FieldTag(2, mode);
        HashMap map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        isColdCallDescriptor = FieldDescriptor.builder("isColdCall").withProperty(annotation1).build();
        Annotation annotation2 = new FieldTag(3, mode);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        imageInfoDescriptor = FieldDescriptor.builder("imageInfo").withProperty(annotation2).build();
        Annotation annotation3 = new FieldTag(4, mode);
        HashMap map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        detectorOptionsDescriptor = FieldDescriptor.builder("detectorOptions").withProperty(annotation3).build();
    }
}
