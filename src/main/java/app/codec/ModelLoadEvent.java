package app.codec;

/**
 * Message that ModelLoadEncoder writes; the encoder reads none of its fields.
 */
public final class ModelLoadEvent {
}
