package app.data;

/**
 * Message that WireWriter6 writes; the encoder reads none of its fields.
 */
public final class Message6 {
}
