/*
 * Runnable that sends the stored crash reports for its context through ErrorReporterEngine, on
 * whatever thread runs it.
 */
package telemetry.crash;

import android.content.Context;

import com.mapbox.android.telemetry.errors.ErrorReporterEngine;

public final class CrashSendTask implements Runnable {
    public final Context context;

    public CrashSendTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        ErrorReporterEngine.sendReports(this.context);
    }
}
