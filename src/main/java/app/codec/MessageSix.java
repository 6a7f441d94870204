package app.codec;

/**
 * Message that SixFieldEncoderB writes; the encoder reads none of its fields.
 */
public final class MessageSix {
}
