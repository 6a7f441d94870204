package app.codec;

/**
 * Message that SingleValueEncoder writes; the encoder reads none of its fields.
 */
public final class SingleValueMessage {
}
