package app.codec;

/**
 * Message that EventMetricsEncoder writes; the encoder reads none of its fields.
 */
public final class EventMetrics {
}
