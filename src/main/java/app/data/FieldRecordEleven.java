package app.data;

/**
 * Message that FieldVisitorEleven writes; the encoder reads none of its fields.
 */
public final class FieldRecordEleven {
}
