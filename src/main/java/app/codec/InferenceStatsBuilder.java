/*
 * Plain mutable holder of three untyped values, set directly by callers.
 */
package app.codec;

/**
 * The builder that InferenceStats copies its values from.
 */
public final class InferenceStatsBuilder {
    public Object eventKey;
    public Object eventCount;
    public Object durationStats;
}
