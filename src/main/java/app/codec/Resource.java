package app.codec;

/**
 * A value of the ML Kit log records that ResourceKey holds only by type; no member of it is read.
 */
public final class Resource {
}
