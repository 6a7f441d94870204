package app.codec;

/**
 * Message that SessionInfoEncoder writes; the encoder reads none of its fields.
 */
public final class SessionInfo {
}
