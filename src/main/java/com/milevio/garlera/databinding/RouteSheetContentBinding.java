/*
 * Holds direct references to the views of the route_sheet_content layout, so callers reach them
 * without repeated id lookups. A binding comes from inflate, which inflates the layout and then
 * calls bind, or from bind on a view that is already inflated. bind looks up every required child
 * by id, binds the nested weather chip layout, and hands all views to the constructor. Several
 * public fields are second names for the same view objects, assigned once in the constructor, so a
 * change made through either name reaches the same widget.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.milevio.garlera.R;

/**
 * View binding for the route_sheet_content layout: the charts, times, weather and photos of the
 * route sheet. The route listeners read the altitude chart as altitudeChart, chart or
 * elevationChart, the notice as noticeText, the thumbnails as photosList, the surface as
 * surfaceText and the switch as avoidInaccessibleSwitch.
 */
public final class RouteSheetContentBinding implements ViewBinding {

    /**
     * The LinearLayout returned by getRoot. bind casts the view it is given to this type, so that
     * view must be the layout's root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonActivateWeather;

    @NonNull
    public final CombinedChart chartAltitude;

    @NonNull
    public final CombinedChart chartWeather;

    /**
     * Binding of the included chip layout, built by IncludeWeatherChipsBinding.bind on the view
     * found under the include's id, rather than a plain view reference.
     */
    @NonNull
    public final IncludeWeatherChipsBinding includeWeatherChips;

    @NonNull
    public final RecyclerView recyclerViewThumbnails;

    @NonNull
    public final SwitchMaterial switchAvoidInaccessible;

    @NonNull
    public final TextView textViewDay;

    @NonNull
    public final TextView textViewSunsetWarning;

    @NonNull
    public final TextView textViewSurface;

    @NonNull
    public final TextView textViewTime;

    @NonNull
    public final TextView textViewWikipedia;

    /**
     * Same CombinedChart object as chartAltitude: altitudeChart, chart and elevationChart are
     * three names for one view.
     */
    @NonNull
    public final CombinedChart altitudeChart;

    @NonNull
    public final CombinedChart chart;

    @NonNull
    public final CombinedChart elevationChart;

    /**
     * Set from the textViewNotice argument. This is the only field that holds that view.
     */
    @NonNull
    public final TextView noticeText;

    /**
     * Same RecyclerView object as recyclerViewThumbnails.
     */
    @NonNull
    public final RecyclerView photosList;

    /**
     * Set from textViewHydrationTip. It is the only field that holds that view.
     */
    @NonNull
    public final TextView hydrationTip;

    /**
     * Same TextView object as textViewSurface.
     */
    @NonNull
    public final TextView surfaceText;

    /**
     * Same SwitchMaterial object as switchAvoidInaccessible.
     */
    @NonNull
    public final SwitchMaterial avoidInaccessibleSwitch;

    public RouteSheetContentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonActivateWeather,
            @NonNull CombinedChart chartAltitude,
            @NonNull CombinedChart chartWeather,
            @NonNull IncludeWeatherChipsBinding includeWeatherChips,
            @NonNull RecyclerView recyclerViewThumbnails,
            @NonNull SwitchMaterial switchAvoidInaccessible,
            @NonNull TextView textViewDay,
            @NonNull TextView textViewSunsetWarning,
            @NonNull TextView textViewSurface,
            @NonNull TextView textViewTime,
            @NonNull TextView textViewWikipedia,
            @NonNull TextView textViewNotice,
            @NonNull TextView textViewHydrationTip) {
        this.rootView = rootView;
        this.buttonActivateWeather = buttonActivateWeather;
        this.chartAltitude = chartAltitude;
        this.chartWeather = chartWeather;
        this.includeWeatherChips = includeWeatherChips;
        this.recyclerViewThumbnails = recyclerViewThumbnails;
        this.switchAvoidInaccessible = switchAvoidInaccessible;
        this.textViewDay = textViewDay;
        this.textViewSunsetWarning = textViewSunsetWarning;
        this.textViewSurface = textViewSurface;
        this.textViewTime = textViewTime;
        this.textViewWikipedia = textViewWikipedia;
        // The aliases copy references, not views, so a listener or dataset set on chart is also
        // seen through chartAltitude and elevationChart.
        this.altitudeChart = chartAltitude;
        this.chart = chartAltitude;
        this.elevationChart = chartAltitude;
        this.noticeText = textViewNotice;
        this.photosList = recyclerViewThumbnails;
        this.hydrationTip = textViewHydrationTip;
        this.surfaceText = textViewSurface;
        this.avoidInaccessibleSwitch = switchAvoidInaccessible;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's layout attributes are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RouteSheetContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and adds the root afterwards, so the returned
        // view is the layout's own LinearLayout rather than parent, which bind needs for its cast.
        // parent is still passed so that the root's layout parameters are generated from it.
        View root = inflater.inflate(R.layout.route_sheet_content, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RouteSheetContentBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Labeled block. Each step stores its id in id before searching, and a failed lookup
        // breaks out with id still naming that view. Reaching the return inside the block means
        // every view was found.
        missingId: {
            id = R.id.buttonActivateWeather;
            MaterialButton buttonActivateWeather = ViewBindings.findChildViewById(rootView, id);
            if (buttonActivateWeather == null) {
                break missingId;
            }
            id = R.id.chartAltitude;
            CombinedChart chartAltitude = ViewBindings.findChildViewById(rootView, id);
            if (chartAltitude == null) {
                break missingId;
            }
            id = R.id.chartWeather;
            CombinedChart chartWeather = ViewBindings.findChildViewById(rootView, id);
            if (chartWeather == null) {
                break missingId;
            }
            id = R.id.includeWeatherChips;
            View includeWeatherChipsView = ViewBindings.findChildViewById(rootView, id);
            if (includeWeatherChipsView == null) {
                break missingId;
            }
            // Runs only after the include's view is found. The nested bind applies its own
            // missing-view checks to the chip layout's children and may throw first.
            IncludeWeatherChipsBinding includeWeatherChips = IncludeWeatherChipsBinding.bind(includeWeatherChipsView);
            id = R.id.recyclerViewThumbnails;
            RecyclerView recyclerViewThumbnails = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewThumbnails == null) {
                break missingId;
            }
            id = R.id.switchAvoidInaccessible;
            SwitchMaterial switchAvoidInaccessible = ViewBindings.findChildViewById(rootView, id);
            if (switchAvoidInaccessible == null) {
                break missingId;
            }
            id = R.id.textViewDay;
            TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
            if (textViewDay == null) {
                break missingId;
            }
            id = R.id.textViewSunsetWarning;
            TextView textViewSunsetWarning = ViewBindings.findChildViewById(rootView, id);
            if (textViewSunsetWarning == null) {
                break missingId;
            }
            id = R.id.textViewSurface;
            TextView textViewSurface = ViewBindings.findChildViewById(rootView, id);
            if (textViewSurface == null) {
                break missingId;
            }
            id = R.id.textViewTime;
            TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewTime == null) {
                break missingId;
            }
            id = R.id.textViewWikipedia;
            TextView textViewWikipedia = ViewBindings.findChildViewById(rootView, id);
            if (textViewWikipedia == null) {
                break missingId;
            }
            id = R.id.textViewNotice;
            TextView textViewNotice = ViewBindings.findChildViewById(rootView, id);
            if (textViewNotice == null) {
                break missingId;
            }
            id = R.id.textViewHydrationTip;
            TextView textViewHydrationTip = ViewBindings.findChildViewById(rootView, id);
            if (textViewHydrationTip == null) {
                break missingId;
            }
            // Every argument here is non-null. textViewNotice and textViewHydrationTip become
            // noticeText and hydrationTip, and the constructor derives the other aliases from the
            // remaining arguments.
            return new RouteSheetContentBinding((LinearLayout) rootView, buttonActivateWeather, chartAltitude, chartWeather, includeWeatherChips, recyclerViewThumbnails, switchAvoidInaccessible, textViewDay, textViewSunsetWarning, textViewSurface, textViewTime, textViewWikipedia, textViewNotice, textViewHydrationTip);
        }
        // Turns the numeric id left by the break into its resource name, in the package:type/entry
        // form that getResourceName returns, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a layout that lacks any of these thirteen ids fails
        // at bind time rather than at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
