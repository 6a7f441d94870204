package app.codec;

/**
 * Message that ImageEncoder writes; the encoder reads none of its fields.
 */
public final class ActivityTypeChipsBinding {
}
