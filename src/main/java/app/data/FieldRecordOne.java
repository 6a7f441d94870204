package app.data;

/**
 * Message that FieldVisitorOne writes; the encoder reads none of its fields.
 */
public final class FieldRecordOne {
}
