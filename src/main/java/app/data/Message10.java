package app.data;

/**
 * Message that WireWriter10 writes; the encoder reads none of its fields.
 */
public final class Message10 {
}
