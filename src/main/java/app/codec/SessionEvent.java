package app.codec;

/**
 * Message that AlarmEncoder and SessionEventEncoder writes; the encoder reads none of its fields.
 */
public final class SessionEvent {
}
