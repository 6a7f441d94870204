package app.codec;

/**
 * Message that LabelThresholdsEncoder writes; the encoder reads none of its fields.
 */
public final class LabelThresholds {
}
