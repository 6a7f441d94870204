package app.data;

/**
 * Message that WireWriter5 writes; the encoder reads none of its fields.
 */
public final class Message5 {
}
