package app.data;

/**
 * Message that FieldVisitorTwelve writes; the encoder reads none of its fields.
 */
public final class FieldRecordTwelve {
}
