package app.data;

/**
 * Message that FieldVisitorSeven writes; the encoder reads none of its fields.
 */
public final class FieldRecordSeven {
}
