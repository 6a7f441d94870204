package app.codec;

/**
 * A value of the ML Kit log records that LabelerComponents holds only by type; no member of it is read.
 */
public final class Labels {
}
