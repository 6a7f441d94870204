package app.codec;

/**
 * Message that SixFieldEncoder writes; the encoder reads none of its fields.
 */
public final class MessageThree {
}
