package app.codec;

/**
 * Message that SingleFieldEncoderB writes; the encoder reads none of its fields.
 */
public final class SingleFieldPayloadB {
}
