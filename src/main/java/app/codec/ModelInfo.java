package app.codec;

/**
 * Message that ModelEncoder writes; the encoder reads none of its fields.
 */
public final class ModelInfo {
}
