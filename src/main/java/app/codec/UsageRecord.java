package app.codec;

/**
 * Message that UsageRecordEncoder writes; the encoder reads none of its fields.
 */
public final class UsageRecord {
}
