package app.data;

/**
 * Message that MetricEncoderD writes; the encoder reads none of its fields.
 */
public final class ClientInfo {
}
