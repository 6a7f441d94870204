package app.codec;

/**
 * Message that SixFieldEncoderC writes; the encoder reads none of its fields.
 */
public final class MessageEight {
}
