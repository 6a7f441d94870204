// Stand-in for com.google.mlkit.vision.face.FaceDetectorOptions (ML Kit, not served): detection
// runs on the device and cannot run on a JVM, so this plain stand-in detects nothing and answers
// with empty results through the same Task path.
package com.google.mlkit.vision.face;

import java.util.concurrent.Executor;

// The SDK builds these through its Builder; the project's code calls the all-values constructor
// (private in the SDK), so here it is public.
public class FaceDetectorOptions {

    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;
    private final int performanceMode;
    private final boolean trackingEnabled;
    private final float minFaceSize;
    private final Executor executor;

    public FaceDetectorOptions(int landmarkMode, int contourMode, int classificationMode,
                               int performanceMode, boolean trackingEnabled, float minFaceSize,
                               Executor executor) {
        this.landmarkMode = landmarkMode;
        this.contourMode = contourMode;
        this.classificationMode = classificationMode;
        this.performanceMode = performanceMode;
        this.trackingEnabled = trackingEnabled;
        this.minFaceSize = minFaceSize;
        this.executor = executor;
    }
}
