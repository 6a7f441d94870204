/*
 * Holds one inference log record, copied field by field from an InferenceEventBuilder into six
 * final fields.
 */
package app.codec;

import app.data.Message5;

public final class InferenceEvent {
    public final EventMetadata metadata;
    public final EndpointKey imageInfo;
    public final InferenceOptions options;
    public final Message5 statusInfo;
    public final LabelerComponents errorInfo;
    public final InferenceStats stats;

    /**
     * Each builder field is cast to its concrete type. A null field stays null, while a value of
     * any other type throws ClassCastException here.
     */
    public InferenceEvent(InferenceEventBuilder binding) {
        this.metadata = (EventMetadata) binding.metadata;
        this.imageInfo = (EndpointKey) binding.imageInfo;
        this.options = (InferenceOptions) binding.options;
        this.statusInfo = (Message5) binding.statusInfo;
        this.errorInfo = (LabelerComponents) binding.errorInfo;
        this.stats = (InferenceStats) binding.stats;
    }
}
