/*
 * Accepts every change of the minimum tracking speed without reading the value, the preference or
 * the fragment.
 */
package app.dispatch;

import androidx.preference.Preference;

import com.milevio.garlera.ui.settings.SettingsFragment;

/**
 * Change listener of the settings screen's minimum tracking speed.
 */
public final class SpeedPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment target;

    public SpeedPreferenceChangeListener(SettingsFragment target) {
        this.target = target;
    }

    /**
     * Returning true lets the Preference save newValue.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The first commit keeps no body for this callback; the new value is accepted, as it is
        // with no listener at all.
        return true;
    }
}
