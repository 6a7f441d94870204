package app.data;

/**
 * Message that FieldVisitorSix writes; the encoder reads none of its fields.
 */
public final class FieldRecordSix {
}
