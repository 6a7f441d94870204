// Stand-in for com.google.mlkit.vision.face.FaceDetection (ML Kit, not served): detection runs on
// the device and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty
// results through the same Task path.
package com.google.mlkit.vision.face;

import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

public class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetectorImpl(options);
    }
}
