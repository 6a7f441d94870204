// Stand-in for com.google.mlkit.vision.face.FaceDetector (ML Kit, not served): detection runs on
// the device and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty
// results through the same Task path.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable {

    Task<List<Face>> process(InputImage image);

    @Override
    void close();
}
