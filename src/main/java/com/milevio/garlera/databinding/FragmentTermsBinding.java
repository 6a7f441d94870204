/*
 * Wraps the fragment_terms layout for a caller that already holds its views. The constructor takes
 * the root and its children and keeps the accept button and textView2 as fields, next to the
 * ConstraintLayout that getRoot returns.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for the fragment_terms layout.
 */
public final class FragmentTermsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stored exactly as given: this class does no view lookup, so the caller must pass the button
     * found in the inflated layout.
     */
    @NonNull
    public final MaterialButton buttonAcceptTerms;

    @NonNull
    public final TextView textView2;

    public FragmentTermsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonAcceptTerms,
            @NonNull ImageView imageView2,
            @NonNull TextView textView2,
            @NonNull TextView textViewContinuing) {
        this.rootView = rootView;
        this.buttonAcceptTerms = buttonAcceptTerms;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
