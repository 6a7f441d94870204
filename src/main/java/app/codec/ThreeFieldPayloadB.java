package app.codec;

/**
 * Message that EncoderWith3FieldsB writes; the encoder reads none of its fields.
 */
public final class ThreeFieldPayloadB {
}
