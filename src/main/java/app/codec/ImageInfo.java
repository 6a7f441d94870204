package app.codec;

/**
 * Message that ImageInfoEncoder writes; the encoder reads none of its fields.
 */
public final class ImageInfo {
}
