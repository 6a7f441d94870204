/*
 * Wraps a fragment_start_tracking view tree that is already inflated. It finds the bottom app bar,
 * two buttons, two dropdown fields, the start button, three included layouts, a list, a text input
 * layout, a name field and four notice texts, and stores each under a field name that differs from
 * its layout ID. bind is the only factory: it looks every view up in a fixed order, wraps each
 * include in its own binding class and throws naming the first ID it cannot find. Because there is
 * no inflate, the caller must inflate the layout and pass in its root, which has to be a
 * CoordinatorLayout.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_start_tracking layout. The start tracking screen reads its views
 * under the names of the form holder it was written against: checkBox is the bottom app bar,
 * timeLayout the start button, noteInput the activity name, dropdown and inputLayout the location
 * access field, dateLayout the heart rate sensor field, categoryLayout the activity type chips,
 * valueInput the tips, descriptionInput the list of unfinished activities and scrollView the root.
 */
public final class FragmentStartTrackingBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the very object getRoot returns, typed as a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout scrollView;

    @NonNull
    public final BottomAppBar checkBox;

    /**
     * Set from the buttonFriends view.
     */
    @NonNull
    public final MaterialButton fieldLayout;

    /**
     * Set from the buttonSignIn view.
     */
    @NonNull
    public final MaterialButton amountLayout;

    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final AutoCompleteTextView dateLayout;

    @NonNull
    public final FloatingActionButton timeLayout;

    @NonNull
    public final IncludeActivityTypeChipsBinding categoryLayout;

    @NonNull
    public final LayoutTrackingTipsBinding valueInput;

    @NonNull
    public final RecyclerView descriptionInput;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Set from the textViewBatteryOptimisation view.
     */
    @NonNull
    public final TextView summaryText;

    /**
     * Set from the textViewGpsDisabled view.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Set from the textViewCalibrateAltitude view; it is a plain TextView, not an editable field.
     */
    @NonNull
    public final TextView extraInput;

    @NonNull
    public final TextInputEditText noteInput;

    /**
     * Set from the textViewRoute view.
     */
    @NonNull
    public final TextView detailInput;

    /**
     * The only field whose name matches its layout ID.
     */
    @NonNull
    public final LayoutEmptyBinding layoutEmpty;

    /**
     * Parameters are named after the layout IDs and are stored under the holder names in the same
     * order. Several of them share a type: two MaterialButtons, two AutoCompleteTextViews and four
     * plain TextViews after textInputLayoutAccess. Swapping two of them compiles without error and
     * silently wires the wrong view.
     */
    public FragmentStartTrackingBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomAppBar bottomAppBar,
            @NonNull MaterialButton buttonFriends,
            @NonNull MaterialButton buttonSignIn,
            @NonNull AutoCompleteTextView editTextAccess,
            @NonNull AutoCompleteTextView editTextHeartRateSensor,
            @NonNull FloatingActionButton fabStart,
            @NonNull IncludeActivityTypeChipsBinding includeActivityTypeChips,
            @NonNull LayoutTrackingTipsBinding layoutTips,
            @NonNull RecyclerView recyclerView,
            @NonNull TextInputLayout textInputLayoutAccess,
            @NonNull TextView textViewBatteryOptimisation,
            @NonNull TextView textViewGpsDisabled,
            @NonNull TextView textViewCalibrateAltitude,
            @NonNull TextInputEditText editTextName,
            @NonNull TextView textViewRoute,
            @NonNull LayoutEmptyBinding layoutEmpty) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.checkBox = bottomAppBar;
        this.fieldLayout = buttonFriends;
        this.amountLayout = buttonSignIn;
        this.dropdown = editTextAccess;
        this.dateLayout = editTextHeartRateSensor;
        this.timeLayout = fabStart;
        this.categoryLayout = includeActivityTypeChips;
        this.valueInput = layoutTips;
        this.descriptionInput = recyclerView;
        this.inputLayout = textInputLayoutAccess;
        this.summaryText = textViewBatteryOptimisation;
        this.statusText = textViewGpsDisabled;
        this.extraInput = textViewCalibrateAltitude;
        this.noteInput = editTextName;
        this.detailInput = textViewRoute;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartTrackingBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // id is overwritten before each of the sixteen lookups, so a break carries the first
        // missing ID out of the block. If editTextName and textViewRoute are both absent,
        // editTextName is checked first and is the one named.
        missingId: {
            id = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }
            id = R.id.buttonFriends;
            MaterialButton buttonFriends = ViewBindings.findChildViewById(rootView, id);
            if (buttonFriends == null) {
                break missingId;
            }
            id = R.id.buttonSignIn;
            MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }
            id = R.id.editTextAccess;
            AutoCompleteTextView editTextAccess = ViewBindings.findChildViewById(rootView, id);
            if (editTextAccess == null) {
                break missingId;
            }
            id = R.id.editTextHeartRateSensor;
            AutoCompleteTextView editTextHeartRateSensor = ViewBindings.findChildViewById(rootView, id);
            if (editTextHeartRateSensor == null) {
                break missingId;
            }
            id = R.id.fabStart;
            FloatingActionButton fabStart = ViewBindings.findChildViewById(rootView, id);
            if (fabStart == null) {
                break missingId;
            }
            id = R.id.includeActivityTypeChips;
            // An include is found by the ID set on its include tag, so only that ID is checked
            // here. The view is then wrapped by the included layout's binding class, which handles
            // the children inside it.
            View includeActivityTypeChipsView = ViewBindings.findChildViewById(rootView, id);
            if (includeActivityTypeChipsView == null) {
                break missingId;
            }
            IncludeActivityTypeChipsBinding includeActivityTypeChips = IncludeActivityTypeChipsBinding.bind(includeActivityTypeChipsView);
            id = R.id.layoutTips;
            View layoutTipsView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTipsView == null) {
                break missingId;
            }
            // Built only after layoutTipsView was found, so a null is never handed to the
            // include's bind.
            LayoutTrackingTipsBinding layoutTips = LayoutTrackingTipsBinding.bind(layoutTipsView);
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textInputLayoutAccess;
            TextInputLayout textInputLayoutAccess = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutAccess == null) {
                break missingId;
            }
            id = R.id.textViewBatteryOptimisation;
            TextView textViewBatteryOptimisation = ViewBindings.findChildViewById(rootView, id);
            if (textViewBatteryOptimisation == null) {
                break missingId;
            }
            id = R.id.textViewGpsDisabled;
            TextView textViewGpsDisabled = ViewBindings.findChildViewById(rootView, id);
            if (textViewGpsDisabled == null) {
                break missingId;
            }
            id = R.id.textViewCalibrateAltitude;
            TextView textViewCalibrateAltitude = ViewBindings.findChildViewById(rootView, id);
            if (textViewCalibrateAltitude == null) {
                break missingId;
            }
            id = R.id.editTextName;
            TextInputEditText editTextName = ViewBindings.findChildViewById(rootView, id);
            if (editTextName == null) {
                break missingId;
            }
            id = R.id.textViewRoute;
            TextView textViewRoute = ViewBindings.findChildViewById(rootView, id);
            if (textViewRoute == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyView == null) {
                break missingId;
            }
            // layoutEmpty is the last lookup, so reaching this line means every earlier view was
            // found.
            LayoutEmptyBinding layoutEmpty = LayoutEmptyBinding.bind(layoutEmptyView);
            // The root is cast without a check, so the layout's top element must be a
            // CoordinatorLayout or this throws ClassCastException.
            return new FragmentStartTrackingBinding((CoordinatorLayout) rootView, bottomAppBar, buttonFriends, buttonSignIn, editTextAccess, editTextHeartRateSensor, fabStart, includeActivityTypeChips, layoutTips, recyclerView, textInputLayoutAccess, textViewBatteryOptimisation, textViewGpsDisabled, textViewCalibrateAltitude, editTextName, textViewRoute, layoutEmpty);
        }
        // Reached only through a break, so id is always the ID of a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
