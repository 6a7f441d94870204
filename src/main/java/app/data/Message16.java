package app.data;

/**
 * Message that WireWriter16 writes; the encoder reads none of its fields.
 */
public final class Message16 {
}
