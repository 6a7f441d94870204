// Stand-in for com.google.mlkit.common.sdkinternal.SharedPrefManager (ML Kit common, not served):
// the component that keeps ML Kit's settings in the app's shared preferences. The code only passes
// it on, so the stand-in holds nothing.
package com.google.mlkit.common.sdkinternal;

public class SharedPrefManager {
}
