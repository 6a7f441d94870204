/*
 * Holds the four action buttons of a comment row under the names the adapter reads, together with
 * the row root that getRoot returns.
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
 * View binding for the list_item_comment layout (one comment row). Field names are the ones the
 * comment adapter reads.
 */
public final class ListItemCommentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton allReactionsButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final MaterialButton reactionButton;

    @NonNull
    public final MaterialButton reportAbuseButton;

    /**
     * The parameters carry the layout's button names and are stored under shorter action names;
     * for example, buttonDelete becomes deleteButton. All four are MaterialButton, so a swapped
     * argument compiles without any warning.
     */
    public ListItemCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonAllReactions,
            @NonNull MaterialButton buttonDelete,
            @NonNull MaterialButton buttonReaction,
            @NonNull MaterialButton buttonReportAbuse,
            @NonNull ImageView imageViewAvatar,
            @NonNull ImageView imageViewBadge,
            @NonNull TextView textViewDescription,
            @NonNull TextView textViewUsername) {
        this.rootView = rootView;
        this.allReactionsButton = buttonAllReactions;
        this.deleteButton = buttonDelete;
        this.reactionButton = buttonReaction;
        this.reportAbuseButton = buttonReportAbuse;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, unchanged.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
