/*
 * Inflates or wraps the fragment_subscription_details layout and exposes its NestedScrollView root
 * and its buttons, images, circular progress indicator and three text views as typed fields. Both
 * inflate overloads end in bind. bind checks the nine children in declaration order and throws a
 * NullPointerException naming the first one absent. A constructed binding therefore always holds
 * all nine views, each from the tree that getRoot returns.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_subscription_details layout.
 */
public final class FragmentSubscriptionDetailsBinding implements ViewBinding {

    /**
     * The root is a NestedScrollView, so everything below it scrolls as one unit inside the
     * fragment.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton buttonActivate;

    @NonNull
    public final MaterialButton buttonAllPacks;

    @NonNull
    public final MaterialButton buttonMore;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageViewBackground;

    /**
     * A CircularProgressIndicator, so it offers the Material progress indicator API rather than
     * the one of android.widget.ProgressBar.
     */
    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView textViewStatus;

    /**
     * Parameters follow the field order. The three MaterialButtons, two ImageViews and three
     * TextViews each share a type, so passing two of them in the wrong position compiles but wires
     * the wrong view.
     */
    public FragmentSubscriptionDetailsBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton buttonActivate,
            @NonNull MaterialButton buttonAllPacks,
            @NonNull MaterialButton buttonMore,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageViewBackground,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull TextView textViewDescription,
            @NonNull TextView textViewName,
            @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.buttonActivate = buttonActivate;
        this.buttonAllPacks = buttonAllPacks;
        this.buttonMore = buttonMore;
        this.imageView3 = imageView3;
        this.imageViewBackground = imageViewBackground;
        this.progressBar = progressBar;
        this.textViewDescription = textViewDescription;
        this.textViewName = textViewName;
        this.textViewStatus = textViewStatus;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no layout params for the root, so its layout_width and
     * layout_height are not applied until it is added to a container with params of its own.
     */
    @NonNull
    public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching waits for the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subscription_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The lookup runs from buttonActivate to textViewStatus, and id is overwritten at each
        // step. If progressBar and textViewStatus are both missing, the break happens at
        // progressBar and the message names it. textViewStatus would be reported only once every
        // earlier view resolves.
        missingId: {
            id = R.id.buttonActivate;
            MaterialButton buttonActivate = ViewBindings.findChildViewById(rootView, id);
            if (buttonActivate == null) {
                break missingId;
            }
            id = R.id.buttonAllPacks;
            MaterialButton buttonAllPacks = ViewBindings.findChildViewById(rootView, id);
            if (buttonAllPacks == null) {
                break missingId;
            }
            id = R.id.buttonMore;
            MaterialButton buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }
            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }
            id = R.id.imageViewBackground;
            ImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackground == null) {
                break missingId;
            }
            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.textViewDescription;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }
            id = R.id.textViewName;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }
            id = R.id.textViewStatus;
            TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }
            // All nine views were found by this point. The cast requires the layout's top element
            // to be a NestedScrollView, or this throws ClassCastException.
            return new FragmentSubscriptionDetailsBinding((NestedScrollView) rootView, buttonActivate, buttonAllPacks, buttonMore, imageView3, imageViewBackground, progressBar, textViewDescription, textViewName, textViewStatus);
        }
        // getResourceName turns the integer in id into its package:type/name form, so the message
        // names the view as written in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
