package app.data;

/**
 * Message that WireWriter12 writes; the encoder reads none of its fields.
 */
public final class Message12 {
}
