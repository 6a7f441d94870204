/*
 * Mutable holder of six untyped values with no logic; callers set the fields directly.
 */
package app.codec;

/**
 * The builder that InferenceEvent copies its values from.
 */
public final class InferenceEventBuilder {
    public Object metadata;
    public Object imageInfo;
    public Object options;
    public Object statusInfo;
    public Object errorInfo;
    public Object stats;
}
