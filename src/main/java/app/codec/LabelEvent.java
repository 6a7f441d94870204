package app.codec;

/**
 * Message that LabelEventEncoder writes; the encoder reads none of its fields.
 */
public final class LabelEvent {
}
