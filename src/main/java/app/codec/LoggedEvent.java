package app.codec;

/**
 * Message that EventEncoder and LoggedEventEncoder writes; the encoder reads none of its fields.
 */
public final class LoggedEvent {
}
