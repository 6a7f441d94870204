package app.codec;

/**
 * Message that SingleFieldEncoderC writes; the encoder reads none of its fields.
 */
public final class SingleFieldPayloadC {
}
