package app.codec;

/**
 * Message that StatusEncoder writes; the encoder reads none of its fields.
 */
public final class StatusRecord {
}
