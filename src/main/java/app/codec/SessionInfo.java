package app.codec;

/**
 * Message that TypedEncoder4 writes; the encoder reads none of its fields.
 */
public final class SessionInfo {
}
