/*
 * Binds an already inflated include_activity_type_chips layout, whose root is a
 * HorizontalScrollView holding a ChipGroup and four chips. bind looks up chipGroup and then each
 * chip in order; the first ID that finds nothing leaves the labelled block and is reported by
 * resource name in the thrown exception. A returned binding therefore holds all five views, each
 * cast to the type declared for its field.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.R;

/**
 * View binding for the include_activity_type_chips layout: the hike, bicycle, ski tour and more
 * chips that pick the activity type.
 */
public final class IncludeActivityTypeChipsBinding implements ViewBinding {

    @NonNull
    private final HorizontalScrollView rootView;

    /**
     * This class adds no selection rules; any single or multiple choice among the four chips comes
     * from the ChipGroup itself.
     */
    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip buttonHike;

    @NonNull
    public final Chip buttonBicycle;

    @NonNull
    public final Chip buttonSkitour;

    @NonNull
    public final Chip buttonMoreActivities;

    public IncludeActivityTypeChipsBinding(@NonNull HorizontalScrollView rootView,
            @NonNull ChipGroup chipGroup,
            @NonNull Chip buttonHike,
            @NonNull Chip buttonBicycle,
            @NonNull Chip buttonSkitour,
            @NonNull Chip buttonMoreActivities) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.buttonHike = buttonHike;
        this.buttonBicycle = buttonBicycle;
        this.buttonSkitour = buttonSkitour;
        this.buttonMoreActivities = buttonMoreActivities;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeActivityTypeChipsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The chips are looked up under rootView rather than under chipGroup, so a chip anywhere
        // below the scroll view passes the check, for example a buttonHike placed outside the
        // group.
        missingId: {
            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            id = R.id.buttonHike;
            Chip buttonHike = ViewBindings.findChildViewById(rootView, id);
            if (buttonHike == null) {
                break missingId;
            }
            id = R.id.buttonBicycle;
            Chip buttonBicycle = ViewBindings.findChildViewById(rootView, id);
            if (buttonBicycle == null) {
                break missingId;
            }
            id = R.id.buttonSkitour;
            Chip buttonSkitour = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkitour == null) {
                break missingId;
            }
            id = R.id.buttonMoreActivities;
            Chip buttonMoreActivities = ViewBindings.findChildViewById(rootView, id);
            if (buttonMoreActivities == null) {
                break missingId;
            }
            // bind must receive the HorizontalScrollView itself, since the cast fails for any
            // other root type.
            return new IncludeActivityTypeChipsBinding((HorizontalScrollView) rootView, chipGroup, buttonHike, buttonBicycle, buttonSkitour, buttonMoreActivities);
        }
        // The ID left in id after the break is the first one that found no view, and it is shown
        // by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
