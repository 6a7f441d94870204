package app.codec;

/**
 * Message that TypedEncoder3 writes; the encoder reads none of its fields.
 */
public final class ClientStats {
}
