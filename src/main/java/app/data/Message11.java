package app.data;

/**
 * Message that WireWriter11 writes; the encoder reads none of its fields.
 */
public final class Message11 {
}
