package app.codec;

/**
 * Message that EncoderWith2FieldsB writes; the encoder reads none of its fields.
 */
public final class TwoFieldPayloadB {
}
