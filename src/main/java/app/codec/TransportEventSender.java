/*
 * Sends encoded event payloads through the Android datatransport runtime to the CCT destination,
 * choosing a JSON or proto transport by the config's code. The constructor initializes the runtime
 * for the context and wraps each transport in a Lazy, so a Transport is created only on its first
 * get. send encodes each payload with encodeEvent and hands the result to the chosen transport.
 */
package app.codec;

import android.content.Context;

import app.data.ConfigSource;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

public final class TransportEventSender implements EventSink {
    public Provider jsonTransport;
    public final Provider protoTransport;
    public final ConfigSource source;

    public TransportEventSender(Context context, ConfigSource source) {
        this.source = source;
        CCTDestination destination = CCTDestination.INSTANCE;
        TransportRuntime.initialize(context);
        TransportFactory factory = TransportRuntime.getInstance().newFactory(destination);
        // The JSON transport is only created when the destination accepts JSON.
        if (destination.getSupportedEncodings().contains(Encoding.of("json"))) {
            // Both transports carry byte arrays under the same name, and their transformer returns
            // the bytes unchanged.
            this.jsonTransport = new Lazy<>(() -> factory.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), bytes -> bytes));
        }
        this.protoTransport = new Lazy<>(() -> factory.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), bytes -> bytes));
    }

    public static Event encodeEvent(ConfigSource config, EventPayload payload) {
        int format = config.getCode();
        int kind = payload.eventKind;
        // The same config code that picks the transport in send is passed here as the format for
        // toBytes.
        byte[] bytes = payload.toBytes(format, false);
        // A nonzero kind goes through Event.ofData, and zero goes through Event.ofTelemetry.
        if (kind != 0) {
            return Event.ofData(bytes);
        }
        return Event.ofTelemetry(bytes);
    }

    @Override // app.codec.EventSink
    public final void send(EventPayload payload) {
        Provider transport;
        // Code 0 picks the JSON transport and any other code picks proto. With code 0 and no JSON
        // transport, the payload is dropped and the method returns quietly.
        if (this.source.getCode() == 0) {
            transport = this.jsonTransport;
            if (transport == null) {
                return;
            }
        } else {
            transport = this.protoTransport;
        }
        ((Transport) transport.get()).send(encodeEvent(this.source, payload));
    }
}
