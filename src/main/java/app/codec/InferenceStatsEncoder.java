/*
 * Encodes InferenceStats into a Firebase ObjectEncoderContext as three fields, logEventKey,
 * eventCount and inferenceDurationStats, tagged 1 to 3 in DEFAULT integer encoding. The static
 * initializer builds INSTANCE and the three descriptors once, at class initialization. encode then
 * reads them on each call.
 */
package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import app.data.IntEncoding;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceStatsEncoder implements ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE;
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        InferenceStats inferenceStats = (InferenceStats) value;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Fields are added in tag order. The Java field eventKey is written under the name
        // logEventKey, because the output name comes from the descriptor, not from the field.
        context.add(logEventKeyDescriptor, inferenceStats.eventKey);
        context.add(eventCountDescriptor, inferenceStats.eventCount);
        context.add(inferenceDurationStatsDescriptor, inferenceStats.durationStats);
    }

    static {
        IntEncoding mode = IntEncoding.DEFAULT;
        INSTANCE = new InferenceStatsEncoder();
        Annotation annotation = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // The FieldDescriptor carries the name plus the FieldTag as a property. This one uses tag
        // 1, and the next two use 2 and 3.
        logEventKeyDescriptor = FieldDescriptor.builder("logEventKey").withProperty(annotation).build();
        Annotation annotation1 = new FieldTag(2, mode);
        HashMap map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        eventCountDescriptor = FieldDescriptor.builder("eventCount").withProperty(annotation1).build();
        Annotation annotation2 = new FieldTag(3, mode);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        inferenceDurationStatsDescriptor = FieldDescriptor.builder("inferenceDurationStats").withProperty(annotation2).build();
    }
}
