package app.codec;

/**
 * Message that LocaleInfoEncoder writes; the encoder reads none of its fields.
 */
public final class LocaleInfo {
}
