package app.codec;

/**
 * Message that AnchorPairEncoder writes; the encoder reads none of its fields.
 */
public final class AnchorPair {
}
