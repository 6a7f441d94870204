package app.data;

/**
 * Message that FieldVisitorFour writes; the encoder reads none of its fields.
 */
public final class FieldRecordFour {
}
