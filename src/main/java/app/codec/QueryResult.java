package app.codec;

/**
 * Message that EncoderWith3Fields writes; the encoder reads none of its fields.
 */
public final class QueryResult {
}
