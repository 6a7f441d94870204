package app.mapstyle;

/**
 * Message that FieldEncoderOne writes; the encoder reads none of its fields.
 */
public final class MessageOne {
}
