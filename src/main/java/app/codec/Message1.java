package app.codec;

/**
 * Message that RouteEncoder writes; the encoder reads none of its fields.
 */
public final class Message1 {
}
