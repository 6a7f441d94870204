/*
 * Encodes an EventMetrics into an EncodingContext as three numbered fields. The static block
 * builds the one shared encoder instance and a FieldDescriptor per field. Each descriptor carries
 * a one-entry annotation map, keyed by annotation type, whose AnnotationImpl holds field number 1,
 * 2 or 3 with IntEncoding.DEFAULT. encode then adds the metrics' options, count and payload under
 * those descriptors.
 */
package app.data;

import app.collect.ImmutableMapUtil;
import app.encoding.Encoder;
import app.encoding.EncodingContext;
import app.encoding.FieldDescriptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new LogEventEncoder();
        Annotation annotation = new AnnotationImpl(1, encoding);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // The map handed to the descriptor comes from ImmutableMapUtil.copyOf over the HashMap.
        // The descriptor gets null as its last argument.
        logEventKeyDescriptor = new FieldDescriptor("logEventKey", ImmutableMapUtil.copyOf(map), null);
        Annotation annotation1 = new AnnotationImpl(2, encoding);
        HashMap map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        eventCountDescriptor = new FieldDescriptor("eventCount", ImmutableMapUtil.copyOf(map1), null);
        Annotation annotation2 = new AnnotationImpl(3, encoding);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        inferenceDurationStatsDescriptor = new FieldDescriptor("inferenceDurationStats", ImmutableMapUtil.copyOf(map2), null);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException for any other argument types, before anything is
        // added to the context.
        EventMetrics eventMetrics = (EventMetrics) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        // Fields are added in number order: options as 1, count as 2, payload as 3.
        encodingContext.add(logEventKeyDescriptor, eventMetrics.options);
        encodingContext.add(eventCountDescriptor, eventMetrics.count);
        encodingContext.add(inferenceDurationStatsDescriptor, eventMetrics.payload);
    }
}
