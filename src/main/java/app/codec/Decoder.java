package app.codec;

/**
 * The decoder type that ListDecoder extends; it declares no member of its own.
 */
public interface Decoder {
}
