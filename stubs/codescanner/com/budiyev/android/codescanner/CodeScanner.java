// Stand-in for com.budiyev.android.codescanner.CodeScanner (budiyev code-scanner, not served):
// scanning needs a camera device, so this plain stand-in keeps its callback and preview state and
// never decodes anything.
package com.budiyev.android.codescanner;

import android.content.Context;

public final class CodeScanner {

    private final Context context;
    private final CodeScannerView scannerView;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.scannerView = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /** No camera here: the preview is marked active and nothing is ever decoded. */
    public void startPreview() {
        previewActive = true;
    }

    /**
     * Only clears the flag; the library's releaseResources also closes the camera.
     */
    public void releaseResources() {
        previewActive = false;
    }

}
