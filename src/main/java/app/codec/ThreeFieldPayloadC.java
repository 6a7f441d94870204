package app.codec;

/**
 * Message that EncoderWith3FieldsC writes; the encoder reads none of its fields.
 */
public final class ThreeFieldPayloadC {
}
