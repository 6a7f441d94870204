/*
 * Builds the place details sheet and holds typed references to its views. inflate creates the
 * layout and passes its root to bind. bind looks up each required view by id in a fixed order and
 * stops at the first one that is absent, throwing an exception that carries that id's resource
 * name. Only when every view is found does bind call the constructor. The constructor stores each
 * view, then copies several into extra final fields, so one chip can be reached under two or three
 * names. The root must be a CoordinatorLayout, because bind casts it to that type.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.milevio.garlera.R;

/**
 * View binding for the place_bottom_sheet layout (place details sheet). The sheet listeners read
 * some chips under other names: buttonPlanRoute is the route chip, buttonNavigate the navigate
 * chip, buttonSave the save chip, buttonFeature and buttonStar the featured chip, buttonWays and
 * showWaysButton the add remark button, weatherChip the weather chip and layoutRoot the root.
 */
public final class PlaceBottomSheetBinding implements ViewBinding {

    /**
     * Root of the sheet, also stored as layoutRoot, so getRoot() and layoutRoot return the same
     * object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton buttonAddRemark;

    @NonNull
    public final Chip chipCompass;

    @NonNull
    public final Chip chipDriveDirections;

    @NonNull
    public final Chip chipFeatured;

    @NonNull
    public final Chip chipNavigate;

    @NonNull
    public final Chip chipRoute;

    @NonNull
    public final Chip chipSave;

    @NonNull
    public final Chip chipSearch;

    @NonNull
    public final Chip chipSwap;

    @NonNull
    public final Chip chipTickets;

    @NonNull
    public final Chip chipWeather;

    @NonNull
    public final Chip chipWebsite;

    @NonNull
    public final Chip chipWikipedia;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageViewFeatured;

    @NonNull
    public final ImageView imageViewIcon;

    /**
     * Included layout kept as its own binding; bind builds it from the view found under the
     * layoutUpdating id.
     */
    @NonNull
    public final LayoutUpdatingBinding layoutUpdating;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Inner ConstraintLayout found by id; it is a different view from the CoordinatorLayout root.
     */
    @NonNull
    public final ConstraintLayout placeBottomSheet;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView textViewType;

    @NonNull
    public final TextView textViewVisits;

    @NonNull
    public final MaterialButton buttonRemarks;

    @NonNull
    public final CoordinatorLayout layoutRoot;

    /**
     * The aliases start here, each assigned from a constructor parameter. For example,
     * buttonFeature and buttonStar are both chipFeatured, so checking the chip through one name
     * changes what the other reports.
     */
    @NonNull
    public final Chip buttonFeature;

    @NonNull
    public final Chip buttonSave;

    @NonNull
    public final Chip buttonStar;

    @NonNull
    public final Chip buttonNavigate;

    @NonNull
    public final Chip buttonPlanRoute;

    /**
     * buttonWays and showWaysButton both hold buttonAddRemark, not buttonRemarks; those two
     * MaterialButtons are different views.
     */
    @NonNull
    public final MaterialButton buttonWays;

    @NonNull
    public final MaterialButton showWaysButton;

    @NonNull
    public final Chip weatherChip;

    /**
     * The parameter order must match the call in bind exactly. There are twelve Chip parameters in
     * a row, so a swapped pair still compiles but wires the wrong chip.
     */
    public PlaceBottomSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton buttonAddRemark,
            @NonNull Chip chipCompass,
            @NonNull Chip chipDriveDirections,
            @NonNull Chip chipFeatured,
            @NonNull Chip chipNavigate,
            @NonNull Chip chipRoute,
            @NonNull Chip chipSave,
            @NonNull Chip chipSearch,
            @NonNull Chip chipSwap,
            @NonNull Chip chipTickets,
            @NonNull Chip chipWeather,
            @NonNull Chip chipWebsite,
            @NonNull Chip chipWikipedia,
            @NonNull ImageView imageView,
            @NonNull ImageView imageViewFeatured,
            @NonNull ImageView imageViewIcon,
            @NonNull LayoutUpdatingBinding layoutUpdating,
            @NonNull ViewPager2 pager,
            @NonNull ConstraintLayout placeBottomSheet,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull TabLayout tabLayout,
            @NonNull TextView textViewName,
            @NonNull TextView textViewType,
            @NonNull TextView textViewVisits,
            @NonNull MaterialButton buttonRemarks) {
        this.rootView = rootView;
        this.buttonAddRemark = buttonAddRemark;
        this.chipCompass = chipCompass;
        this.chipDriveDirections = chipDriveDirections;
        this.chipFeatured = chipFeatured;
        this.chipNavigate = chipNavigate;
        this.chipRoute = chipRoute;
        this.chipSave = chipSave;
        this.chipSearch = chipSearch;
        this.chipSwap = chipSwap;
        this.chipTickets = chipTickets;
        this.chipWeather = chipWeather;
        this.chipWebsite = chipWebsite;
        this.chipWikipedia = chipWikipedia;
        this.imageView = imageView;
        this.imageViewFeatured = imageViewFeatured;
        this.imageViewIcon = imageViewIcon;
        this.layoutUpdating = layoutUpdating;
        this.pager = pager;
        this.placeBottomSheet = placeBottomSheet;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.textViewName = textViewName;
        this.textViewType = textViewType;
        this.textViewVisits = textViewVisits;
        this.buttonRemarks = buttonRemarks;
        // The alias assignments read parameters, not fields, so they could run before or after the
        // primary assignments with the same result.
        this.layoutRoot = rootView;
        this.buttonFeature = chipFeatured;
        this.buttonSave = chipSave;
        this.buttonStar = chipFeatured;
        this.buttonNavigate = chipNavigate;
        this.buttonPlanRoute = chipRoute;
        this.buttonWays = buttonAddRemark;
        this.showWaysButton = buttonAddRemark;
        this.weatherChip = chipWeather;
    }

    /**
     * Returns the same CoordinatorLayout that layoutRoot holds.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the root gets no layout params from a parent and is not attached to
     * anything.
     */
    @NonNull
    public static PlaceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only when parent is non-null, because parent.addView is called on
     * it directly.
     */
    @NonNull
    public static PlaceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root
        // instead of parent, and bind needs that root. When a parent is given, it still supplies
        // the layout params for the root.
        View root = inflater.inflate(R.layout.place_bottom_sheet, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation means the value passed on is still the sheet root,
            // not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of place_bottom_sheet, a CoordinatorLayout. A view of another type
     * gets through the lookups only if it holds the same ids, and then fails at the cast.
     */
    @NonNull
    public static PlaceBottomSheetBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // The labeled block lets a failed lookup jump past the constructor call. id always holds
        // the id of the lookup just tried, so after a break it names the missing view. For
        // example, if chipSearch is absent, id equals R.id.chipSearch when the break runs, and the
        // message ends with that id's resource name.
        missingId: {
            id = R.id.buttonAddRemark;
            // ViewBindings.findChildViewById searches beneath rootView and returns null when no
            // view has the id, which is the only failure these checks handle.
            MaterialButton buttonAddRemark = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddRemark == null) {
                break missingId;
            }
            id = R.id.chipCompass;
            Chip chipCompass = ViewBindings.findChildViewById(rootView, id);
            if (chipCompass == null) {
                break missingId;
            }
            id = R.id.chipDriveDirections;
            Chip chipDriveDirections = ViewBindings.findChildViewById(rootView, id);
            if (chipDriveDirections == null) {
                break missingId;
            }
            id = R.id.chipFeatured;
            Chip chipFeatured = ViewBindings.findChildViewById(rootView, id);
            if (chipFeatured == null) {
                break missingId;
            }
            id = R.id.chipNavigate;
            Chip chipNavigate = ViewBindings.findChildViewById(rootView, id);
            if (chipNavigate == null) {
                break missingId;
            }
            id = R.id.chipRoute;
            Chip chipRoute = ViewBindings.findChildViewById(rootView, id);
            if (chipRoute == null) {
                break missingId;
            }
            id = R.id.chipSave;
            Chip chipSave = ViewBindings.findChildViewById(rootView, id);
            if (chipSave == null) {
                break missingId;
            }
            id = R.id.chipSearch;
            Chip chipSearch = ViewBindings.findChildViewById(rootView, id);
            if (chipSearch == null) {
                break missingId;
            }
            id = R.id.chipSwap;
            Chip chipSwap = ViewBindings.findChildViewById(rootView, id);
            if (chipSwap == null) {
                break missingId;
            }
            id = R.id.chipTickets;
            Chip chipTickets = ViewBindings.findChildViewById(rootView, id);
            if (chipTickets == null) {
                break missingId;
            }
            id = R.id.chipWeather;
            Chip chipWeather = ViewBindings.findChildViewById(rootView, id);
            if (chipWeather == null) {
                break missingId;
            }
            id = R.id.chipWebsite;
            Chip chipWebsite = ViewBindings.findChildViewById(rootView, id);
            if (chipWebsite == null) {
                break missingId;
            }
            id = R.id.chipWikipedia;
            Chip chipWikipedia = ViewBindings.findChildViewById(rootView, id);
            if (chipWikipedia == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.imageViewFeatured;
            ImageView imageViewFeatured = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFeatured == null) {
                break missingId;
            }
            id = R.id.imageViewIcon;
            ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon == null) {
                break missingId;
            }
            // The include is fetched as a plain View, because this class keeps its binding rather
            // than a widget type.
            id = R.id.layoutUpdating;
            View layoutUpdatingView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpdatingView == null) {
                break missingId;
            }
            // Bound as soon as its root is found and before pager is looked up, so its own checks
            // run in the middle of this sequence.
            LayoutUpdatingBinding layoutUpdating = LayoutUpdatingBinding.bind(layoutUpdatingView);
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.placeBottomSheet;
            ConstraintLayout placeBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (placeBottomSheet == null) {
                break missingId;
            }
            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.textViewName;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }
            id = R.id.textViewType;
            TextView textViewType = ViewBindings.findChildViewById(rootView, id);
            if (textViewType == null) {
                break missingId;
            }
            id = R.id.textViewVisits;
            TextView textViewVisits = ViewBindings.findChildViewById(rootView, id);
            if (textViewVisits == null) {
                break missingId;
            }
            // buttonRemarks is the last lookup, so it is tried only when every earlier view was
            // found.
            id = R.id.buttonRemarks;
            MaterialButton buttonRemarks = ViewBindings.findChildViewById(rootView, id);
            if (buttonRemarks == null) {
                break missingId;
            }
            // Reached only when every lookup found its view. The cast assumes the root is a
            // CoordinatorLayout and throws ClassCastException otherwise.
            return new PlaceBottomSheetBinding((CoordinatorLayout) rootView, buttonAddRemark, chipCompass, chipDriveDirections, chipFeatured, chipNavigate, chipRoute, chipSave, chipSearch, chipSwap, chipTickets, chipWeather, chipWebsite, chipWikipedia, imageView, imageViewFeatured, imageViewIcon, layoutUpdating, pager, placeBottomSheet, progressBar, tabLayout, textViewName, textViewType, textViewVisits, buttonRemarks);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause; no binding is ever returned
        // with a view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
