/*
 * Reads the settings screen's navigation arguments out of a Bundle into a string-keyed map, and
 * getPreferenceKey reads the one entry back.
 */
package settingsargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.listeners.BundleUtils;

/**
 * Navigation arguments of the settings screen: the key of the preference to scroll to, which
 * callers put as "scrollToPreference".
 */
public class SettingsFragmentArgs {
    /**
     * Raw map keyed by argument name; fromBundle always puts the "scrollToPreference" entry, so
     * the key exists even when its value is null.
     */
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsFragmentArgs __result = new SettingsFragmentArgs();
        if (BundleUtils.containsArgument(SettingsFragmentArgs.class, bundle, "scrollToPreference")) {
            __result.values.put("scrollToPreference", bundle.getString("scrollToPreference"));
        } else {
            // An absent argument stores null, so getPreferenceKey returns null and the screen has
            // nothing to scroll to.
            __result.values.put("scrollToPreference", null);
        }
        return __result;
    }

    @Nullable
    public String getPreferenceKey() {
        return (String) values.get("scrollToPreference");
    }
}
