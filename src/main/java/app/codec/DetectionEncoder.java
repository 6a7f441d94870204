package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Writes a DetectionEventKey as four fields, tagged 1 to 4: errorCode, isColdCall, imageInfo and
 * detectorOptions.
 */
public final class DetectionEncoder implements jc.ObjectEncoder {
    public static final DetectionEncoder INSTANCE;
    public static final jc.FieldDescriptor errorCodeDescriptor;
    public static final jc.FieldDescriptor isColdCallDescriptor;
    public static final jc.FieldDescriptor imageInfoDescriptor;
    public static final jc.FieldDescriptor detectorOptionsDescriptor;

    /**
     * The value must be a DetectionEventKey and the target an ObjectEncoderContext, or a
     * ClassCastException is thrown.
     */
    @Override
    public final void encode(Object value, Object target) throws IOException {
        DetectionEventKey eventKey = (DetectionEventKey) value;
        jc.ObjectEncoderContext context = (jc.ObjectEncoderContext) target;
        context.add(errorCodeDescriptor, eventKey.errorCode);
        context.add(isColdCallDescriptor, eventKey.isColdCall);
        context.add(imageInfoDescriptor, null);
        context.add(detectorOptionsDescriptor, eventKey.detectorOptions);
    }

    static {
        // The descriptors are built once in this block, and each field name is paired with its own
        // FieldTag number.
        EncodingMode mode = EncodingMode.DEFAULT;
        INSTANCE = new DetectionEncoder();
        // Each tag gets its own map, since entries are keyed by annotationType() and a second tag
        // would replace the first.
        Annotation annotation = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        errorCodeDescriptor = new jc.FieldDescriptor("errorCode", s6.a_2.a(map), null);
        Annotation annotation1 = new FieldTag(2, mode);
        HashMap map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        isColdCallDescriptor = new jc.FieldDescriptor("isColdCall", s6.a_2.a(map1), null);
        Annotation annotation2 = new FieldTag(3, mode);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        imageInfoDescriptor = new jc.FieldDescriptor("imageInfo", s6.a_2.a(map2), null);
        Annotation annotation3 = new FieldTag(4, mode);
        HashMap map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        detectorOptionsDescriptor = new jc.FieldDescriptor("detectorOptions", s6.a_2.a(map3), null);
    }
}
