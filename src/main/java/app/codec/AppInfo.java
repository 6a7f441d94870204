package app.codec;

/**
 * Message that AppInfoEncoder writes; the encoder reads none of its fields.
 */
public final class AppInfo {
}
