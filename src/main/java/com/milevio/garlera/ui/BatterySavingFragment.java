/*
 * Shows battery-saving instructions with a button whose clicks go to a FragmentClickListener
 * created with this fragment. onCreateView checks that the button and the instructions text view
 * exist and throws, naming the missing view, if either is absent. It then wires the button and
 * replaces the instruction text with a manufacturer-specific string when Build.MANUFACTURER
 * matches, ignoring case.
 */
package com.milevio.garlera.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;

import com.milevio.garlera.databinding.FragmentBatterySavingBinding;
import app.listeners.FragmentClickListener;
import androidx.viewbinding.ViewBindings;

public class BatterySavingFragment extends BaseSignedInFragment {
    public static final int defaultValue = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_battery_saving, null, false);
        // i tracks the ID being looked up, so the exception at the end names whichever view is
        // missing.
        int i = R.id.buttonMore;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonMore);
        if (materialButton != null) {
            i = R.id.textViewInstructions;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewInstructions);
            if (textView != null) {
                // The binding is created only to return its root, which must be a NestedScrollView
                // for the cast to succeed.
                FragmentBatterySavingBinding batterySavingBinding = new FragmentBatterySavingBinding((NestedScrollView) view, materialButton, textView);
                materialButton.setOnClickListener(new FragmentClickListener(this));
                // Samsung devices get their own battery instructions
                if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                    textView.setText(R.string.battery_instructions_samsung);
                }
                return (NestedScrollView) batterySavingBinding.root;
            }
        }
        // Only reached when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
