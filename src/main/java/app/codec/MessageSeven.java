package app.codec;

/**
 * Message that SevenFieldEncoder writes; the encoder reads none of its fields.
 */
public final class MessageSeven {
}
