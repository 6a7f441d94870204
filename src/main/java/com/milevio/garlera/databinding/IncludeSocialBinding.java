/*
 * Holds the three buttons of a LinearLayout-rooted social bar and offers each one under several
 * field names at once. bind looks up the buttons by id beneath a given root, in the order
 * comments, react, reactions, and passes them to the constructor. The constructor then fills every
 * alias field from those same three objects. All fields are final and set once, so the aliases
 * never drift apart: a listener set through likeButton is set on buttonReact too.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;

/**
 * View binding for the include_social layout: the react, reactions and comments buttons shown
 * under activities and photos. Callers name the buttons differently, so each button is reachable
 * under every name a caller uses (likeButton, reactionButton and inactiveButton are the react
 * button).
 */
public final class IncludeSocialBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the root to LinearLayout only after all three lookups
     * succeed, so a root of another type fails with ClassCastException, not with the missing-view
     * message.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonComments;

    @NonNull
    public final MaterialButton buttonReact;

    @NonNull
    public final MaterialButton buttonReactions;

    @NonNull
    public final MaterialButton commentsButton;

    @NonNull
    public final MaterialButton reactionsButton;

    @NonNull
    public final MaterialButton likeButton;

    @NonNull
    public final MaterialButton reactionButton;

    @NonNull
    public final MaterialButton inactiveButton;

    public IncludeSocialBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonComments,
            @NonNull MaterialButton buttonReact,
            @NonNull MaterialButton buttonReactions) {
        this.rootView = rootView;
        this.buttonComments = buttonComments;
        this.buttonReact = buttonReact;
        this.buttonReactions = buttonReactions;
        // Aliases hold the same objects that were passed in, so commentsButton == buttonComments
        // and reactionsButton == buttonReactions.
        this.commentsButton = buttonComments;
        this.reactionsButton = buttonReactions;
        // Three names point at the single react button, so a state change made through one of them
        // shows through the other two.
        this.likeButton = buttonReact;
        this.reactionButton = buttonReact;
        this.inactiveButton = buttonReact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSocialBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The label lets each failed lookup jump straight to the throw below, with id still set to
        // the view that was not found. Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.buttonComments;
            MaterialButton buttonComments = ViewBindings.findChildViewById(rootView, id);
            if (buttonComments == null) {
                break missingId;
            }
            id = R.id.buttonReact;
            MaterialButton buttonReact = ViewBindings.findChildViewById(rootView, id);
            if (buttonReact == null) {
                break missingId;
            }
            id = R.id.buttonReactions;
            MaterialButton buttonReactions = ViewBindings.findChildViewById(rootView, id);
            if (buttonReactions == null) {
                break missingId;
            }
            return new IncludeSocialBinding((LinearLayout) rootView, buttonComments, buttonReact, buttonReactions);
        }
        // Example: if buttonComments is found but buttonReact is not, id is R.id.buttonReact here,
        // and the message ends with its resource name, such as <package>:id/buttonReact.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
