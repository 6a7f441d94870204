package app.data;

/**
 * Message that FieldVisitorEight writes; the encoder reads none of its fields.
 */
public final class FieldRecordEight {
}
