/*
 * Hands the outcome of one telemetry request to a thread waiting on the latch. Either callback
 * counts the latch down and then removes this listener from the client.
 */
package telemetry.crash;

import android.util.Log;

import com.mapbox.android.telemetry.TelemetryListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashResponseCallback implements TelemetryListener {
    public final CrashFileStore reporter;

    public final AtomicBoolean success;

    public final CountDownLatch latch;

    @Override // com.mapbox.android.telemetry.TelemetryListener
    public void onHttpFailure(String error) {
        // A failure does not touch the success flag, so the waiting thread sees whatever value the
        // flag held before.
        Log.d("CrashReporterClient", "Response: " + error);
        this.latch.countDown();
        this.reporter.client.removeTelemetryListener(this);
    }

    @Override // com.mapbox.android.telemetry.TelemetryListener
    public void onHttpResponse(boolean success, int code) {
        Log.d("CrashReporterClient", "Response: " + code);
        // Set before countDown, so a thread released by the latch reads this result.
        this.success.set(success);
        this.latch.countDown();
        this.reporter.client.removeTelemetryListener(this);
    }

    public CrashResponseCallback(CrashFileStore crashFileStore, AtomicBoolean atomicBoolean, CountDownLatch countDownLatch) {
        this.reporter = crashFileStore;
        this.success = atomicBoolean;
        this.latch = countDownLatch;
    }
}
