package app.codec;

/**
 * Message that TypedEncoder8 writes; the encoder reads none of its fields.
 */
public final class ErrorReport {
}
