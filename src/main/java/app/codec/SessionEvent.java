package app.codec;

/**
 * Message that AlarmEncoder and MetricEncoderB writes; the encoder reads none of its fields.
 */
public final class SessionEvent {
}
