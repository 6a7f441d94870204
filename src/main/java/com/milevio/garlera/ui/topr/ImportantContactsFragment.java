/*
 * Displays a fixed list of contacts inflated from a preference XML resource, and logs the screen
 * name to analytics when the preferences are created.
 */
package com.milevio.garlera.ui.topr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.milevio.garlera.R;

import app.maps.Analytics;

import app.viewmodel.MapViewModel;

import com.google.android.material.color.MaterialColors;

public class ImportantContactsFragment extends PreferenceFragmentCompat {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the list with the theme's colorBackground attribute, resolved through the view's
        // context.
        view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground));
        var viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        viewModel.region.observe(getViewLifecycleOwner(), region -> { });
        return view;
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The screen is logged under the class's simple name, so renaming the class changes the
        // reported name.
        Analytics.logScreen(requireContext(), getClass().getSimpleName());
        setPreferencesFromResource(R.xml.important_contacts_tatra, rootKey);
    }


}
