package app.codec;

/**
 * Message that LabelOutputEncoder writes; the encoder reads none of its fields.
 */
public final class LabelOutput {
}
