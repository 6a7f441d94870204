/*
 * Shows the social settings preference screen: it logs the screen to analytics, inflates the
 * social_settings XML and paints the root view with the theme's background colour.
 */
package com.milevio.garlera.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.maps.Analytics;

import com.milevio.garlera.R;

import app.viewmodel.MapViewModel;
import com.google.android.material.color.MaterialColors;

public class SocialSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Logging uses the runtime class's simple name, so a subclass would log under its own
        // name.
        Analytics.logScreen(this.requireContext(), this.getClass().getSimpleName());
        setPreferencesFromResource(R.xml.social_settings, rootKey);

        MapViewModel settingsViewModel = new ViewModelProvider(this.requireActivity()).get(MapViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // colorBackground is resolved from the view's own context, so it follows the active theme
        // and night mode.
        view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground));
        return view;
    }
}
