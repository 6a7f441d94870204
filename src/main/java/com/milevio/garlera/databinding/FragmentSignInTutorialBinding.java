/*
 * Inflates or wraps the fragment_sign_in_tutorial layout and exposes its ConstraintLayout root,
 * two MaterialButtons and a background ImageView. inflate always ends in bind. bind finds
 * buttonSignIn, buttonSkip and imageViewBackground in that order and throws a NullPointerException
 * naming the first one absent. A constructed binding therefore never holds a null view.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_sign_in_tutorial layout.
 */
public final class FragmentSignInTutorialBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSignIn;

    @NonNull
    public final MaterialButton buttonSkip;

    @NonNull
    public final ImageView imageViewBackground;

    public FragmentSignInTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonSignIn,
            @NonNull MaterialButton buttonSkip,
            @NonNull ImageView imageViewBackground) {
        this.rootView = rootView;
        this.buttonSignIn = buttonSignIn;
        this.buttonSkip = buttonSkip;
        this.imageViewBackground = imageViewBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignInTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignInTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done by
        // the explicit addView below, so a null parent is allowed only while attachToParent is
        // false.
        View root = inflater.inflate(R.layout.fragment_sign_in_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignInTutorialBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each step stores its ID in id before searching, so a break carries the missing ID out of
        // the block. If only imageViewBackground is absent, both buttons resolve first and the
        // message names imageViewBackground.
        missingId: {
            id = R.id.buttonSignIn;
            MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }
            id = R.id.buttonSkip;
            MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkip == null) {
                break missingId;
            }
            id = R.id.imageViewBackground;
            ImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackground == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new FragmentSignInTutorialBinding((ConstraintLayout) rootView, buttonSignIn, buttonSkip, imageViewBackground);
        }
        // The resource name replaces the bare integer ID in the exception text, so the failing
        // view can be found in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
