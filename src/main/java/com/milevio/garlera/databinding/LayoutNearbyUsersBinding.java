/*
 * Binds five avatar image views and an overflow label inside a LinearLayout, and offers them under
 * two sets of names that point at the same six objects. bind looks up each avatar by id in numeric
 * order, then the label, and stops at the first one that is absent. The alias fields are filled
 * from the same arguments, so code using avatar3 and code using imageViewUser3 act on one view.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the layout_nearby_users layout: up to five avatars of users met on the way and
 * a "+N" label. The navigate screen names the avatars avatar1 to avatar5 and the label
 * textViewMore.
 */
public final class LayoutNearbyUsersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * There are five fixed slots, and bind requires all of them, so a layout with fewer avatar ids
     * cannot be bound.
     */
    @NonNull
    public final ImageView imageViewUser1;

    @NonNull
    public final ImageView imageViewUser2;

    @NonNull
    public final ImageView imageViewUser3;

    @NonNull
    public final ImageView imageViewUser4;

    @NonNull
    public final ImageView imageViewUser5;

    @NonNull
    public final TextView textViewMoreUsers;

    @NonNull
    public final ImageView avatar1;

    @NonNull
    public final ImageView avatar2;

    @NonNull
    public final ImageView avatar3;

    @NonNull
    public final ImageView avatar4;

    @NonNull
    public final ImageView avatar5;

    @NonNull
    public final TextView textViewMore;

    public LayoutNearbyUsersBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageViewUser1,
            @NonNull ImageView imageViewUser2,
            @NonNull ImageView imageViewUser3,
            @NonNull ImageView imageViewUser4,
            @NonNull ImageView imageViewUser5,
            @NonNull TextView textViewMoreUsers) {
        this.rootView = rootView;
        this.imageViewUser1 = imageViewUser1;
        this.imageViewUser2 = imageViewUser2;
        this.imageViewUser3 = imageViewUser3;
        this.imageViewUser4 = imageViewUser4;
        this.imageViewUser5 = imageViewUser5;
        this.textViewMoreUsers = textViewMoreUsers;
        // Each avatarN is the same object as imageViewUserN, and textViewMore is the same as
        // textViewMoreUsers, so setting visibility through either name gives one result.
        this.avatar1 = imageViewUser1;
        this.avatar2 = imageViewUser2;
        this.avatar3 = imageViewUser3;
        this.avatar4 = imageViewUser4;
        this.avatar5 = imageViewUser5;
        this.textViewMore = textViewMoreUsers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNearbyUsersBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each null check leaves the block with id set to the view just searched. For example, a
        // layout that has avatars 1 to 4 but no imageViewUser5 reports imageViewUser5, even if
        // textViewMoreUsers is also absent, because the label is looked up last.
        missingId: {
            id = R.id.imageViewUser1;
            ImageView imageViewUser1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser1 == null) {
                break missingId;
            }
            id = R.id.imageViewUser2;
            ImageView imageViewUser2 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser2 == null) {
                break missingId;
            }
            id = R.id.imageViewUser3;
            ImageView imageViewUser3 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser3 == null) {
                break missingId;
            }
            id = R.id.imageViewUser4;
            ImageView imageViewUser4 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser4 == null) {
                break missingId;
            }
            id = R.id.imageViewUser5;
            ImageView imageViewUser5 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser5 == null) {
                break missingId;
            }
            id = R.id.textViewMoreUsers;
            TextView textViewMoreUsers = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoreUsers == null) {
                break missingId;
            }
            // Reached only when all six views were found. The root is cast here, so a root that is
            // not a LinearLayout fails with ClassCastException.
            return new LayoutNearbyUsersBinding((LinearLayout) rootView, imageViewUser1, imageViewUser2, imageViewUser3, imageViewUser4, imageViewUser5, textViewMoreUsers);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
