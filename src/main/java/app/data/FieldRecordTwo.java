package app.data;

/**
 * Message that FieldVisitorTwo writes; the encoder reads none of its fields.
 */
public final class FieldRecordTwo {
}
