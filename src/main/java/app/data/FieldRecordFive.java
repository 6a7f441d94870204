package app.data;

/**
 * Message that FieldVisitorFive writes; the encoder reads none of its fields.
 */
public final class FieldRecordFive {
}
