/*
 * Gives the abuse report screen typed references to its views, so an activity can use them without
 * its own lookups. inflate builds the view tree from the layout and hands it to bind. bind finds
 * each required view by id in a fixed order and calls the constructor only after all of them are
 * found. The constructor just stores what it is given, so a binding obtained through inflate or
 * bind always has every field set.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.milevio.garlera.R;

/**
 * View binding for the activity_report_abuse layout: the report form (description and send
 * button) and the moderator's part (reporter and reported photo buttons, response, accept switch
 * and respond button), which is hidden until a report by another user is shown.
 */
public final class ActivityReportAbuseBinding implements ViewBinding {

    /**
     * The view that bind receives, cast to LinearLayout; getRoot returns it so callers get the
     * whole inflated tree as one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView reportInfoText;

    @NonNull
    public final TextInputEditText reportDescriptionInput;

    @NonNull
    public final MaterialButton reportButton;

    @NonNull
    public final LinearLayout responseLayout;

    @NonNull
    public final MaterialButton reporterButton;

    @NonNull
    public final MaterialButton reportedPhotoButton;

    @NonNull
    public final TextInputEditText responseInput;

    @NonNull
    public final SwitchMaterial acceptSwitch;

    @NonNull
    public final MaterialButton respondButton;

    /**
     * Stores the views exactly as given and checks none of them. Only bind guarantees that none is
     * null, so code calling this directly must supply all eleven views itself.
     */
    public ActivityReportAbuseBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView reportInfoText,
            @NonNull TextInputEditText reportDescriptionInput,
            @NonNull MaterialButton reportButton,
            @NonNull LinearLayout responseLayout,
            @NonNull MaterialButton reporterButton,
            @NonNull MaterialButton reportedPhotoButton,
            @NonNull TextInputEditText responseInput,
            @NonNull SwitchMaterial acceptSwitch,
            @NonNull MaterialButton respondButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.reportInfoText = reportInfoText;
        this.reportDescriptionInput = reportDescriptionInput;
        this.reportButton = reportButton;
        this.responseLayout = responseLayout;
        this.reporterButton = reporterButton;
        this.reportedPhotoButton = reportedPhotoButton;
        this.responseInput = responseInput;
        this.acceptSwitch = acceptSwitch;
        this.respondButton = respondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must attach getRoot()
     * itself. With no parent, the root's layout_ attributes in the XML are not turned into layout
     * parameters.
     */
    @NonNull
    public static ActivityReportAbuseBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_report_abuse, null, false));
    }

    /**
     * Every view of the layout is required; a missing one is reported by its id.
     */
    @NonNull
    public static ActivityReportAbuseBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a check fails it still holds that view's id for
        // the message at the end. For example, if both reportButton and respondButton were absent,
        // the message names reportButton, because it is checked first.
        int id = R.id.toolbar;
        // Assigning the generic result to a typed local inserts a cast, so a view that has this id
        // but a different class throws ClassCastException here rather than the missing view error.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.reportInfoText;
            TextView reportInfoText = ViewBindings.findChildViewById(rootView, id);
            if (reportInfoText != null) {
                id = R.id.reportDescriptionInput;
                TextInputEditText reportDescriptionInput = ViewBindings.findChildViewById(rootView, id);
                if (reportDescriptionInput != null) {
                    id = R.id.reportButton;
                    MaterialButton reportButton = ViewBindings.findChildViewById(rootView, id);
                    if (reportButton != null) {
                        id = R.id.responseLayout;
                        LinearLayout responseLayout = ViewBindings.findChildViewById(rootView, id);
                        if (responseLayout != null) {
                            id = R.id.reporterButton;
                            MaterialButton reporterButton = ViewBindings.findChildViewById(rootView, id);
                            if (reporterButton != null) {
                                id = R.id.reportedPhotoButton;
                                MaterialButton reportedPhotoButton = ViewBindings.findChildViewById(rootView, id);
                                if (reportedPhotoButton != null) {
                                    id = R.id.responseInput;
                                    TextInputEditText responseInput = ViewBindings.findChildViewById(rootView, id);
                                    if (responseInput != null) {
                                        id = R.id.acceptSwitch;
                                        SwitchMaterial acceptSwitch = ViewBindings.findChildViewById(rootView, id);
                                        if (acceptSwitch != null) {
                                            id = R.id.respondButton;
                                            MaterialButton respondButton = ViewBindings.findChildViewById(rootView, id);
                                            if (respondButton != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast requires the layout root to be a
                                                // LinearLayout, otherwise a ClassCastException is
                                                // thrown.
                                                return new ActivityReportAbuseBinding((LinearLayout) rootView, toolbar,
                                                        reportInfoText, reportDescriptionInput, reportButton, responseLayout,
                                                        reporterButton, reportedPhotoButton, responseInput, acceptSwitch,
                                                        respondButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through the nested blocks to this line. getResourceName turns
        // the numeric id into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
