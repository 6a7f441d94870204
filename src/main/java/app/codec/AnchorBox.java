package app.codec;

/**
 * Message that ProtoEncoder2 writes; the encoder reads none of its fields.
 */
public final class AnchorBox {
}
