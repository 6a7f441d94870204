// Stand-in for com.google.mlkit.vision.face.Face (ML Kit, not served): detection runs on the device
// and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty results
// through the same Task path.
package com.google.mlkit.vision.face;

public class Face {

    Face() {
    }
}
