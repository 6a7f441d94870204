package app.codec;

/**
 * Message that FiveFieldEncoder writes; the encoder reads none of its fields.
 */
public final class FiveFieldMessage {
}
