package app.codec;

/**
 * Message that ProtoEncoder4 writes; the encoder reads none of its fields.
 */
public final class AnchorPair {
}
