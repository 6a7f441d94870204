package app.codec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Writes an InferenceStats as three fields: logEventKey, eventCount and inferenceDurationStats,
 * tagged 1, 2 and 3.
 */
public final class InferenceStatsEncoder implements jc.ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE;
    public static final jc.FieldDescriptor logEventKeyDescriptor;
    public static final jc.FieldDescriptor eventCountDescriptor;
    public static final jc.FieldDescriptor inferenceDurationStatsDescriptor;

    /**
     * Field values go to the context as they are, nulls included. A value that is not an
     * InferenceStats throws ClassCastException.
     */
    @Override
    public final void encode(Object value, Object target) throws IOException {
        InferenceStats inferenceStats = (InferenceStats) value;
        jc.ObjectEncoderContext context = (jc.ObjectEncoderContext) target;
        context.add(logEventKeyDescriptor, inferenceStats.eventKey);
        context.add(eventCountDescriptor, inferenceStats.eventCount);
        context.add(inferenceDurationStatsDescriptor, inferenceStats.durationStats);
    }

    static {
        // The descriptors are built once here, and each pairs a field name with its own FieldTag
        // number.
        EncodingMode mode = EncodingMode.DEFAULT;
        INSTANCE = new InferenceStatsEncoder();
        // Each tag gets its own map, as entries are keyed by annotationType().
        Annotation annotation = new FieldTag(1, mode);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        logEventKeyDescriptor = new jc.FieldDescriptor("logEventKey", s6.a_2.a(map), null);
        Annotation annotation1 = new FieldTag(2, mode);
        HashMap map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        eventCountDescriptor = new jc.FieldDescriptor("eventCount", s6.a_2.a(map1), null);
        Annotation annotation2 = new FieldTag(3, mode);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        inferenceDurationStatsDescriptor = new jc.FieldDescriptor("inferenceDurationStats", s6.a_2.a(map2), null);
    }
}
