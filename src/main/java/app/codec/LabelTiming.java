package app.codec;

/**
 * Message that LabelTimingEncoder writes; the encoder reads none of its fields.
 */
public final class LabelTiming {
}
