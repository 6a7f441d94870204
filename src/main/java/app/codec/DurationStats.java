package app.codec;

/**
 * Message that InferenceStats writes; the encoder reads none of its fields.
 */
public final class DurationStats {
}
