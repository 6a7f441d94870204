package app.codec;

/**
 * Message that ProtoEncoder6 writes; the encoder reads none of its fields.
 */
public final class LabelTiming {
}
