package app.codec;

/**
 * Message that AudioSampleEncoder writes; the encoder reads none of its fields.
 */
public final class AudioSample {
}
