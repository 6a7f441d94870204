package app.data;

/**
 * Message that GridEncoder and WireWriter9 writes; the encoder reads none of its fields.
 */
public final class Message9 {
}
