package app.codec;

/**
 * Message that SpanEncoder writes; the encoder reads none of its fields.
 */
public final class Message2 {
}
