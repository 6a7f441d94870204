/*
 * Holds an event key, an event count and duration stats, each cast from the matching
 * InferenceStatsBuilder field; a null field stays null.
 */
package app.codec;

public final class InferenceStats {
    public final DetectionEventKey eventKey;
    public final Integer eventCount;
    public final DurationStats durationStats;

    public InferenceStats(InferenceStatsBuilder binding) {
        this.eventKey = (DetectionEventKey) binding.eventKey;
        this.eventCount = (Integer) binding.eventCount;
        this.durationStats = (DurationStats) binding.durationStats;
    }
}
