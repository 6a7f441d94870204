package app.codec;

/**
 * Message that DefaultEncoder writes; the encoder reads none of its fields.
 */
public final class DefaultPayload {
}
