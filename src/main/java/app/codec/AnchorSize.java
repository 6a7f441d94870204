package app.codec;

/**
 * Message that AnchorSizeEncoder writes; the encoder reads none of its fields.
 */
public final class AnchorSize {
}
