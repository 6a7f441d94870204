package app.codec;

/**
 * Message that LocationFixEncoder writes; the encoder reads none of its fields.
 */
public final class LocationFix {
}
