package app.codec;

/**
 * Message that ProtoEncoder7 writes; the encoder reads none of its fields.
 */
public final class LabelStats {
}
