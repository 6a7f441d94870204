// Stand-in for com.budiyev.android.codescanner.DecodeCallback (budiyev code-scanner, not served):
// scanning needs a camera device, so this plain stand-in keeps its callback and preview state and
// never decodes anything.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
