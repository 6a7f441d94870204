package app.data;

/**
 * Message that WireWriter8 writes; the encoder reads none of its fields.
 */
public final class Message8 {
}
