package com.milevio.garlera.ui.settings;

/**
 * Maps stored theme names to the ints passed to AppCompatDelegate.setDefaultNightMode in
 * SettingsFragment.
 */
public enum NightMode {
    MODE_NIGHT_FOLLOW_SYSTEM(-1),
    MODE_NIGHT_NO(1),
    MODE_NIGHT_YES(2),
    MODE_NIGHT_AUTO_BATTERY(3);

    public final int modeValue;

    NightMode(int nightMode) {
        modeValue = nightMode;
    }
}
