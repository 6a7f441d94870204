/*
 * Binds the route status panel and exposes each of its views under several names. The panel is a
 * ConstraintLayout with two text switchers, an action label, a progress bar, two icons and two
 * text fields. bind finds the eight children by id in a fixed order and hands them to the
 * constructor, which assigns every alias from the same arguments. The panel root is reachable as
 * rootView, root, layoutSummary, summaryText and layout, all one object, so a layout change made
 * through any of them applies to the whole panel.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the layout_route_summary layout: the route status panel (title and hint
 * switchers, safety and ford icons, SAC scale, progress). The route screens read it under
 * different names: statusText and titleSwitcher are the title switcher, hintText and
 * subtitleSwitcher the subtitle switcher, layout, layoutSummary and summaryText the panel itself.
 */
public final class LayoutRouteSummaryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layoutSummary;

    @NonNull
    public final TextSwitcher textSwitcherTitle;

    @NonNull
    public final TextSwitcher textSwitcherSubtitle;

    @NonNull
    public final TextView textViewAction;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /**
     * Despite the name, this is the panel's ConstraintLayout root, not a text view.
     */
    @NonNull
    public final ConstraintLayout summaryText;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextSwitcher statusText;

    @NonNull
    public final TextSwitcher hintText;

    @NonNull
    public final ImageView safetyIcon;

    @NonNull
    public final ImageView fordIcon;

    @NonNull
    public final TextView sacScaleText;

    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final TextSwitcher titleSwitcher;

    @NonNull
    public final TextSwitcher subtitleSwitcher;

    public LayoutRouteSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextSwitcher textSwitcherTitle,
            @NonNull TextSwitcher textSwitcherSubtitle,
            @NonNull TextView textViewAction,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull ImageView imageViewSafety,
            @NonNull ImageView imageViewFord,
            @NonNull TextView textViewSacScale,
            @NonNull TextView textViewCalories) {
        this.rootView = rootView;
        // Five fields are set from rootView: root, layoutSummary, summaryText, layout and the
        // private rootView. An identity check between any two of them is therefore true.
        this.root = rootView;
        this.layoutSummary = rootView;
        this.textSwitcherTitle = textSwitcherTitle;
        this.textSwitcherSubtitle = textSwitcherSubtitle;
        this.textViewAction = textViewAction;
        this.progressIndicator = progressIndicator;
        this.summaryText = rootView;
        this.layout = rootView;
        // statusText and titleSwitcher share textSwitcherTitle, and hintText and subtitleSwitcher
        // share textSwitcherSubtitle. Text set through one alias is what the other alias shows.
        this.statusText = textSwitcherTitle;
        this.hintText = textSwitcherSubtitle;
        // The icons and the two extra texts are kept only under their short names; their
        // view-named constructor parameters are not stored as fields.
        this.safetyIcon = imageViewSafety;
        this.fordIcon = imageViewFord;
        this.sacScaleText = textViewSacScale;
        this.caloriesText = textViewCalories;
        this.titleSwitcher = textSwitcherTitle;
        this.subtitleSwitcher = textSwitcherSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRouteSummaryBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Lookups follow the constructor's parameter order. The first absent child ends the block
        // with id holding its id, and later children are not searched.
        missingId: {
            id = R.id.textSwitcherTitle;
            TextSwitcher textSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSwitcherTitle == null) {
                break missingId;
            }
            id = R.id.textSwitcherSubtitle;
            TextSwitcher textSwitcherSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSwitcherSubtitle == null) {
                break missingId;
            }
            id = R.id.textViewAction;
            TextView textViewAction = ViewBindings.findChildViewById(rootView, id);
            if (textViewAction == null) {
                break missingId;
            }
            // findChildViewById is generic, so if a view of another type carries this id, the
            // assignment to LinearProgressIndicator throws ClassCastException instead of the
            // missing-view exception.
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.imageViewSafety;
            ImageView imageViewSafety = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSafety == null) {
                break missingId;
            }
            id = R.id.imageViewFord;
            ImageView imageViewFord = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFord == null) {
                break missingId;
            }
            id = R.id.textViewSacScale;
            TextView textViewSacScale = ViewBindings.findChildViewById(rootView, id);
            if (textViewSacScale == null) {
                break missingId;
            }
            id = R.id.textViewCalories;
            TextView textViewCalories = ViewBindings.findChildViewById(rootView, id);
            if (textViewCalories == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only once all eight children are found.
            return new LayoutRouteSummaryBinding((ConstraintLayout) rootView, textSwitcherTitle, textSwitcherSubtitle, textViewAction, progressIndicator, imageViewSafety, imageViewFord, textViewSacScale, textViewCalories);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
