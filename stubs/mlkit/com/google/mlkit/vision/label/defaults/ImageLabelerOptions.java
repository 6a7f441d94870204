// Stand-in for com.google.mlkit.vision.label.defaults.ImageLabelerOptions (ML Kit, not served):
// detection runs on the device and cannot run on a JVM, so this plain stand-in detects nothing and
// answers with empty results through the same Task path.
package com.google.mlkit.vision.label.defaults;

public class ImageLabelerOptions {

    public static final ImageLabelerOptions DEFAULT_OPTIONS = new ImageLabelerOptions(0.5f);

    private final float confidenceThreshold;

    private ImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }
}
