package app.codec;

/**
 * Message that ThreeFieldEncoder writes; the encoder reads none of its fields.
 */
public final class MessageNine {
}
