package app.codec;

/**
 * Message that DetectorOptionsEncoder writes; the encoder reads none of its fields.
 */
public final class DetectorOptions {
}
