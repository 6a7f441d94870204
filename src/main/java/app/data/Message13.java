package app.data;

/**
 * Message that WireWriter13 writes; the encoder reads none of its fields.
 */
public final class Message13 {
}
