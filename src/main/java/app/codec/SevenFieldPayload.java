package app.codec;

/**
 * Message that EncoderWith7Fields writes; the encoder reads none of its fields.
 */
public final class SevenFieldPayload {
}
