package app.codec;

import app.data.RecordBuilder;

/**
 * Holds three values copied from the builder once, at construction time.
 */
public final class LabelerComponents {
    public final Labels first;
    public final Scores second;
    public final ResourceKey third;

    /**
     * Fields first, second and third must hold a Labels, a Scores and a ResourceKey. Any other
     * type fails here with ClassCastException.
     */
    public LabelerComponents(RecordBuilder builder) {
        this.first = (Labels) builder.first;
        this.second = (Scores) builder.second;
        this.third = (ResourceKey) builder.third;
    }
}
