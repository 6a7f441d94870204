package app.codec;

/**
 * Message that SingleFieldEncoder writes; the encoder reads none of its fields.
 */
public final class SingleFieldMessage {
}
