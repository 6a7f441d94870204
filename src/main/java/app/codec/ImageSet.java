package app.codec;

/**
 * Message that ImageSetEncoder writes; the encoder reads none of its fields.
 */
public final class ImageSet {
}
