package app.mapstyle;

/**
 * Message that FieldEncoderTwo writes; the encoder reads none of its fields.
 */
public final class MessageTwo {
}
