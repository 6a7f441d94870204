/*
 * Onboarding screen for map regions. It inflates its tutorial layout and hands the continue
 * button's clicks to a FragmentClickListener built with this fragment. It keeps no state of its
 * own.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milevio.garlera.R;

import app.listeners.FragmentClickListener;

/**
 * The onboarding step after the terms: explains map regions; its button marks the tutorial as
 * viewed and goes on to the sign-in tutorial.
 */
public class MapRegionsTutorialFragment extends BaseSignedInFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regions_tutorial, container, false);
        view.findViewById(R.id.buttonContinue).setOnClickListener(new FragmentClickListener(this));
        return view;
    }
}
