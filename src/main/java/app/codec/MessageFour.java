package app.codec;

/**
 * Message that TwoFieldEncoder writes; the encoder reads none of its fields.
 */
public final class MessageFour {
}
