// Stand-in for com.budiyev.android.codescanner.CodeScannerView (budiyev code-scanner, not served):
// scanning needs a camera device, so this plain stand-in keeps its callback and preview state and
// never decodes anything.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    /**
     * attrs go only to FrameLayout; the library's view reads its viewfinder styling from them.
     */
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
