package app.codec;

/**
 * Message that EncoderWith3FieldsD writes; the encoder reads none of its fields.
 */
public final class ThreeFieldPayloadD {
}
