/*
 * Reacts to a broadcast by queueing the error reporter job and then unregistering itself from the
 * local broadcast manager, so later broadcasts are not received.
 */
package telemetry.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.mapbox.android.telemetry.errors.ErrorReporterJobIntentService;

public class ErrorReportReceiver extends BroadcastReceiver {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public ErrorReportReceiver() {
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        try {
            ErrorReporterJobIntentService.enqueueWork(context);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Throwable e) {
            Log.e("TknBroadcastReceiver", e.toString());
        }
    }
}
