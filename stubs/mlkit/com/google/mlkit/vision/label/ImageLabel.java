// Stand-in for com.google.mlkit.vision.label.ImageLabel (ML Kit, not served): detection runs on the
// device and cannot run on a JVM, so this plain stand-in detects nothing and answers with empty
// results through the same Task path.
package com.google.mlkit.vision.label;

public class ImageLabel {

    private final String text;

    ImageLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
