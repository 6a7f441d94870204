package app.data;

/**
 * Message that ClientInfoEncoder writes; the encoder reads none of its fields.
 */
public final class ClientInfo {
}
