// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit, not served): detection runs on
// the device and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty
// results through the same Task path.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Accepts any rotation, but ML Kit accepts only 0, 90, 180 or 270.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }
}
