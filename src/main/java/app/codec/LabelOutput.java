package app.codec;

/**
 * Message that ProtoEncoder8 writes; the encoder reads none of its fields.
 */
public final class LabelOutput {
}
