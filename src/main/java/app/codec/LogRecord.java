package app.codec;

/**
 * Message that TypedEncoder6 writes; the encoder reads none of its fields.
 */
public final class LogRecord {
}
