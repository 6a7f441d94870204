package app.codec;

/**
 * Message that ProtoEncoder5 writes; the encoder reads none of its fields.
 */
public final class LabelEvent {
}
