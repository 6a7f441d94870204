package app.data;

/**
 * Message that WireWriter3 writes; the encoder reads none of its fields.
 */
public final class Message3 {
}
