// Stand-in for com.google.mlkit.vision.face.internal.FaceDetectorImpl (ML Kit, not served):
// detection runs on the device and cannot run on a JVM, so this plain stand-in detects nothing and
// answers with empty results through the same Task path.
package com.google.mlkit.vision.face.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectorImpl implements FaceDetector {

    private final FaceDetectorOptions options;
    private boolean closed;

    public FaceDetectorImpl(FaceDetectorOptions options) {
        this.options = options;
    }

    /** No faces: the stand-in has no detector model. */
    @Override
    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        // Returns a task that is already complete, unlike ML Kit, which completes it after
        // detection finishes on its executor.
        return Tasks.forResult((List<Face>) new ArrayList<Face>());
    }

    @Override
    public void close() {
        closed = true;
    }
}
