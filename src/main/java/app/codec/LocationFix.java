package app.codec;

/**
 * Message that TypedEncoder12 writes; the encoder reads none of its fields.
 */
public final class LocationFix {
}
