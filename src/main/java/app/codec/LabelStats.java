package app.codec;

/**
 * Message that LabelStatsEncoder writes; the encoder reads none of its fields.
 */
public final class LabelStats {
}
