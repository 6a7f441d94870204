package app.codec;

/**
 * Message that TypedEncoder2 writes; the encoder reads none of its fields.
 */
public final class EventMetrics {
}
