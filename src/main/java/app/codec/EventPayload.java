/*
 * Bundles one logger event with its kind and the Configurator that registers how its types are
 * written. toBytes builds a fresh JSON or protobuf encoder from that Configurator on every call,
 * so nothing is cached between calls.
 */
package app.codec;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One event of the ML Kit logger on its way to an EventSink: the event, its kind (0 for telemetry,
 * else data; TransportEventSender) and the encoders that write it.
 */
public final class EventPayload {
    public final int eventKind;
    public final Object event;
    public final Configurator encoders;

    public EventPayload(int eventKind, Object event, Configurator encoders) {
        this.eventKind = eventKind;
        this.event = event;
        this.encoders = encoders;
    }

    /**
     * The event encoded as JSON (format 0, without null fields if asked) or as protobuf (any other
     * format).
     */
    public byte[] toBytes(int format, boolean ignoreNullValues) {
        if (format == 0) {
            // The JSON text is turned into bytes as UTF-8.
            return new JsonDataEncoderBuilder().configureWith(encoders).ignoreNullValues(ignoreNullValues).build()
                    .encode(event).getBytes(StandardCharsets.UTF_8);
        }
        // Any format other than 0, including negative ones, takes this protobuf branch.
        return ProtobufEncoder.builder().configureWith(encoders).build().encode(event);
    }
}
