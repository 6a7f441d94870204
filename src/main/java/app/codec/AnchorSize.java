package app.codec;

/**
 * Message that ProtoEncoder3 writes; the encoder reads none of its fields.
 */
public final class AnchorSize {
}
