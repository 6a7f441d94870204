package app.codec;

/**
 * Message that MetricsInfoEncoder writes; the encoder reads none of its fields.
 */
public final class MetricsInfo {
}
