/*
 * Turns a navigation Bundle into a map holding the required waypointPosition int, read back
 * through a typed getter.
 */
package routingargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.listeners.BundleUtils;

/**
 * Navigation arguments of the replace-waypoint screen: the position of the waypoint to replace.
 */
public class ReplaceWaypointFragmentArgs {
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static ReplaceWaypointFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReplaceWaypointFragmentArgs __result = new ReplaceWaypointFragmentArgs();
        // Checking first makes a missing key fail here rather than later in the getter.
        if (BundleUtils.containsArgument(ReplaceWaypointFragmentArgs.class, bundle, "waypointPosition")) {
            __result.values.put("waypointPosition", bundle.getInt("waypointPosition"));
        } else {
            throw new IllegalArgumentException("Required argument \"waypointPosition\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getWaypointPosition() {
        // Unboxes the stored Integer; on an empty map, get returns null and this throws
        // NullPointerException.
        return (int) values.get("waypointPosition");
    }
}
