package app.data;

/**
 * Message that TypedEncoder11 and WireWriter7 writes; the encoder reads none of its fields.
 */
public final class Message7 {
}
