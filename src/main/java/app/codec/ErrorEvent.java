package app.codec;

/**
 * Message that ErrorEventEncoder writes; the encoder reads none of its fields.
 */
public final class ErrorEvent {
}
