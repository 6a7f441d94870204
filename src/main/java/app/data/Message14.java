package app.data;

/**
 * Message that ClipEncoder and WireWriter14 writes; the encoder reads none of its fields.
 */
public final class Message14 {
}
