package app.codec;

/**
 * Message that TypedEncoder7 writes; the encoder reads none of its fields.
 */
public final class AudioSample {
}
