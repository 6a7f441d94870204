package app.codec;

/**
 * Message that LogRecordEncoder writes; the encoder reads none of its fields.
 */
public final class LogRecord {
}
