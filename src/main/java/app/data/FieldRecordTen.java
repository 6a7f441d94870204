package app.data;

/**
 * Message that FieldVisitorTen writes; the encoder reads none of its fields.
 */
public final class FieldRecordTen {
}
