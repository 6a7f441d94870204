package app.codec;

/**
 * Message that BadgeEncoder writes; the encoder reads none of its fields.
 */
public final class Message21 {
}
