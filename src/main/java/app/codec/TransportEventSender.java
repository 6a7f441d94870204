package app.codec;

import android.content.Context;

public final class TransportEventSender implements EventSink {
    public responses.Provider jsonTransport;
    public final responses.Provider protoTransport;
    public final LoggingConfig source;

    public TransportEventSender(Context context, LoggingConfig source) {
        this.source = source;
        q6.CCTDestination destination = q6.CCTDestination.e;
        // The runtime must be initialized before getInstance() is called.
        s6.TransportRuntime.initialize(context);
        p6.TransportFactory factory = s6.TransportRuntime.getInstance().newFactory(destination);
        // The JSON transport is only created when the destination accepts JSON.
        if (q6.CCTDestination.SUPPORTED_ENCODINGS.contains(new p6.Encoding("json"))) {
            this.jsonTransport = new sb.Lazy<>(new k8.TransportSupplier(factory, 6));
        }
        // The proto transport is always created, unlike the JSON one.
        this.protoTransport = new sb.Lazy<>(new k8.TransportSupplier(factory, 7));
    }

    public static p6.Event encodeEvent(LoggingConfig config, EventPayload payload) {
        int format = config.getFormat();
        int kind = ((EncodedEventPayload) payload).eventKind;
        // The bytes use the config's format, which is the same value send() uses to pick the
        // transport.
        byte[] bytes = ((EncodedEventPayload) payload).toBytes(format, false);
        // A nonzero kind goes through Event.d, and zero goes through Event.e.
        if (kind != 0) {
            return p6.Event.d(bytes);
        }
        return p6.Event.e(bytes);
    }

    @Override // app.codec.EventSink
    public final void send(EventPayload payload) {
        responses.Provider transport;
        // Format 0 uses the JSON transport. If that transport was never created, the event is
        // dropped without error.
        if (this.source.getFormat() == 0) {
            transport = this.jsonTransport;
            if (transport == null) {
                return;
            }
        } else {
            transport = this.protoTransport;
        }
        ((p6.Transport) transport.get()).send(encodeEvent(this.source, payload));
    }
}
