package app.codec;

/**
 * Message that TypedEncoder9 writes; the encoder reads none of its fields.
 */
public final class UsageRecord {
}
