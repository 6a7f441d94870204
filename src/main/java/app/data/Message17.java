package app.data;

/**
 * Message that WireWriter17 writes; the encoder reads none of its fields.
 */
public final class Message17 {
}
