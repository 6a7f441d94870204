package app.codec;

/**
 * Message that TraceEventEncoder writes; the encoder reads none of its fields.
 */
public final class TraceEvent {
}
