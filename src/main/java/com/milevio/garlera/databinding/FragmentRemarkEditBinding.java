/*
 * Gives typed access to the remark editing form, whose text inputs, reason field, switch and
 * labels sit inside a scroll view under a FrameLayout root. It is built only through its
 * constructor from views found by the caller, so no lookup happens here. All references are final
 * for the life of the binding.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for the fragment_remark_edit layout.
 */
public final class FragmentRemarkEditBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * root is the same FrameLayout as rootView, exposed as a public field.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextInputEditText editTextFrom;

    @NonNull
    public final TextInputEditText editTextMessage;

    /**
     * Unlike the other inputs, this is an AutoCompleteTextView. It can show suggestions from an
     * adapter set on it, and its text may come from a chosen suggestion rather than typing.
     */
    @NonNull
    public final AutoCompleteTextView editTextReason;

    @NonNull
    public final TextInputEditText editTextSource;

    @NonNull
    public final TextInputEditText editTextTo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * This is a platform Switch rather than a Material one; its state is read with isChecked and
     * changed with setChecked.
     */
    @NonNull
    public final Switch switchInaccessible;

    @NonNull
    public final TextView textViewWays;

    public FragmentRemarkEditBinding(@NonNull FrameLayout rootView,
            @NonNull TextInputEditText editTextFrom,
            @NonNull TextInputEditText editTextMessage,
            @NonNull AutoCompleteTextView editTextReason,
            @NonNull TextInputEditText editTextSource,
            @NonNull TextInputEditText editTextTo,
            @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout,
            @NonNull ScrollView scrollView,
            @NonNull Switch switchInaccessible,
            @NonNull TextView textViewWays) {
        this.rootView = rootView;
        this.root = rootView;
        this.editTextFrom = editTextFrom;
        this.editTextMessage = editTextMessage;
        this.editTextReason = editTextReason;
        this.editTextSource = editTextSource;
        this.editTextTo = editTextTo;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.switchInaccessible = switchInaccessible;
        this.textViewWays = textViewWays;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
