package app.data;

/**
 * Message that FieldVisitorThree writes; the encoder reads none of its fields.
 */
public final class FieldRecordThree {
}
