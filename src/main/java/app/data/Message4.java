package app.data;

/**
 * Message that WireWriter4 writes; the encoder reads none of its fields.
 */
public final class Message4 {
}
