package app.data;

/**
 * Message that FieldVisitorNine writes; the encoder reads none of its fields.
 */
public final class FieldRecordNine {
}
