/*
 * A plain holder of three public mutable fields that stay null until set.
 */
package app.codec;

/**
 * Message that DetectionEncoder writes as fields 1 to 4 (imageInfo is always written empty).
 */
public final class DetectionEventKey {
    public Object errorCode;
    public Boolean isColdCall;
    public DetectorOptions detectorOptions;
}
