/*
 * Binds the forecast list and the place-name label of a LinearLayout-rooted block, so callers can
 * fill them without searching the view tree themselves. bind finds both views by id, list first,
 * and then constructs the binding. The binding only stores references and sets nothing on the
 * views.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milevio.garlera.R;

/**
 * View binding for the include_weather_chips layout: the place name and daily forecasts shown in
 * the route sheet.
 */
public final class IncludeWeatherChipsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewWeather;

    @NonNull
    public final TextView textViewWeatherPlaceName;

    public IncludeWeatherChipsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerViewWeather,
            @NonNull TextView textViewWeatherPlaceName) {
        this.rootView = rootView;
        this.recyclerViewWeather = recyclerViewWeather;
        this.textViewWeatherPlaceName = textViewWeatherPlaceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeWeatherChipsBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Lookups run in field order, and the first null breaks out with id naming that view. A
        // layout missing both views therefore reports recyclerViewWeather.
        missingId: {
            id = R.id.recyclerViewWeather;
            RecyclerView recyclerViewWeather = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewWeather == null) {
                break missingId;
            }
            id = R.id.textViewWeatherPlaceName;
            TextView textViewWeatherPlaceName = ViewBindings.findChildViewById(rootView, id);
            if (textViewWeatherPlaceName == null) {
                break missingId;
            }
            // The root is cast only after both lookups, so a missing child is reported before a
            // wrongly typed root.
            return new IncludeWeatherChipsBinding((LinearLayout) rootView, recyclerViewWeather, textViewWeatherPlaceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
