package app.codec;

/**
 * Message that AnchorBoxEncoder writes; the encoder reads none of its fields.
 */
public final class AnchorBox {
}
