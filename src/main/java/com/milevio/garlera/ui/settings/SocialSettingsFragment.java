package com.milevio.garlera.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.maps.Analytics;

import com.milevio.garlera.R;

import viewmodel.UserViewModel;

/**
 * Preference screen loaded from R.xml.social_settings, with its root view background set from the
 * theme's colorBackground attribute.
 */
public class SocialSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Analytics.logScreen(this.z0(), this.getClass().getSimpleName());
        setPreferencesFromResource(R.xml.social_settings, rootKey);

        UserViewModel settingsViewModel = new ViewModelProvider(this.x0()).get(UserViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(hm.a_2.e(view, android.R.attr.colorBackground));
        return view;
    }
}
