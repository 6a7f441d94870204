package app.codec;

/**
 * Message that ToastEncoder writes; the encoder reads none of its fields.
 */
public final class Message19 {
}
