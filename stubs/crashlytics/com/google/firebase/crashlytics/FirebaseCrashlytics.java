// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (its dependencies are not
// served): a plain stand-in that keeps no reports and only writes recorded exceptions to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // A null throwable is logged too; Crashlytics ignores a null one with a warning.
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
