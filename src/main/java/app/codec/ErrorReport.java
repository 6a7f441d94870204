package app.codec;

/**
 * Message that ErrorReportEncoder writes; the encoder reads none of its fields.
 */
public final class ErrorReport {
}
