/*
 * Single-method sink contract; each implementation decides what send does with a payload.
 */
package app.codec;

/**
 * Where the ML Kit logger's events go: TransportEventSender sends one over the data transport,
 * app.data.DispatchGroup hands it to each of its sinks.
 */
public interface EventSink {
    void send(EventPayload payload);
}
