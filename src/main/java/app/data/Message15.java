package app.data;

/**
 * Message that WireWriter15 writes; the encoder reads none of its fields.
 */
public final class Message15 {
}
