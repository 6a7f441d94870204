package app.codec;

/**
 * Message that OneFieldEncoderB writes; the encoder reads none of its fields.
 */
public final class MessageFive {
}
