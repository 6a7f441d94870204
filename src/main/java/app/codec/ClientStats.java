package app.codec;

/**
 * Message that ClientStatsEncoder writes; the encoder reads none of its fields.
 */
public final class ClientStats {
}
