/*
 * Exposes the avatar, title and subtitle views of an author header rooted in a ConstraintLayout.
 * The constructor maps its view-named parameters onto shorter field names, and callers build the
 * binding directly from views they already hold.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout_author_header layout: avatar, name and date of the author of a
 * photo.
 */
public final class LayoutAuthorHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Subtitle comes before title in the parameters, while the fields are assigned by name.
     * Callers must therefore pass textViewSubtitle fourth and textViewTitle fifth, and both are
     * TextViews, so a swap still compiles.
     */
    public LayoutAuthorHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewAvatar,
            @NonNull ImageView imageViewBadge,
            @NonNull TextView textViewSubtitle,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.avatar = imageViewAvatar;
        this.title = textViewTitle;
        this.subtitle = textViewSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
