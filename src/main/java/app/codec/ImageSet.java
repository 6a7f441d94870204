package app.codec;

/**
 * Message that TypedEncoder10 writes; the encoder reads none of its fields.
 */
public final class ImageSet {
}
