package app.codec;

/**
 * Message that SingleFieldEncoderA writes; the encoder reads none of its fields.
 */
public final class SingleFieldPayloadA {
}
