/*
 * Checks the active network through the system ConnectivityManager; it has no state of its own.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before network requests (weather, uploads, HTTP cache policy).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the device has a connected (or connecting) network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // With no connectivity service, the device is treated as offline.
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
