package app.codec;

/**
 * Message that DeviceInfoEncoder and MetricEncoderE and TypedEncoder5 writes; the encoder reads none of its fields.
 */
public final class DeviceInfo {
}
