package app.codec;

/**
 * Message that ProtoEncoder9 writes; the encoder reads none of its fields.
 */
public final class LabelThresholds {
}
