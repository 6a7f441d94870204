/*
 * Declares the views of a data-bound compass and outdoor-information layout as final fields. These
 * cover sensor readouts, location fields with accuracy, sun and moon times, weather list and
 * chart, and action buttons. The class is abstract; CompassLayoutBindingImpl maps the inflated
 * layout into an array and calls the constructor, which copies each view into the field of the
 * same name. One optional included action item is held as a nested binding; every other field is a
 * plain view. The fields never change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.ui.ui.MoonPhaseMaskView;

/**
 * Abstract so that CompassLayoutBindingImpl can supply the rebinding logic; this class only
 * declares the views and their types.
 */
public abstract class CompassLayoutBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block rather than at its declaration, so it is not a compile-time
     * constant and is read at run time.
     */
    public static final int ZERO;
    /**
     * The included action item's binding, not a View; it may be null, so code must check it before
     * calling into it.
     */
    @Nullable
    public final ActionItemBinding actionItem;
    @NonNull
    public final MaterialButton activateWeatherButton;
    @NonNull
    public final Chip addPlaceChip;
    @NonNull
    public final MaterialButton rescueAppButton;
    @NonNull
    public final Chip saveChip;
    @NonNull
    public final MaterialButton sendExtendedPositionButton;
    @NonNull
    public final Chip sendPositionChip;
    @NonNull
    public final MaterialButton weatherButton;
    /**
     * A CombinedChart from the MPAndroidChart library, which can draw more than one series type on
     * the same axes.
     */
    @NonNull
    public final CombinedChart weatherHourlyChart;
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final View compassPointerView;
    @NonNull
    public final FrameLayout nightSkyFrame;
    @NonNull
    public final TextView headerDeviceLocationText;
    @NonNull
    public final ImageView azimuthImage;
    @NonNull
    public final ImageView calibrateImage;
    @NonNull
    public final ImageView compassImage;
    @NonNull
    public final ImageView compassNorthSouthImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView moonImage;
    /**
     * An app-specific view type, stored like the others and cast from the bindings array by
     * CompassLayoutBindingImpl.
     */
    @NonNull
    public final MoonPhaseMaskView moonPhaseMask;
    /**
     * Two separate linear progress bars; CompassLayoutBindingImpl fills this one from
     * progressBarShareLocation and sunsetProgress from progressBarSunset.
     */
    @NonNull
    public final LinearProgressIndicator shareLocationProgress;
    @NonNull
    public final LinearProgressIndicator sunsetProgress;
    @NonNull
    public final RecyclerView weatherRecycler;
    /**
     * In CompassLayoutBindingImpl this is bindings[0], the root view of the layout itself, not a
     * nested scroller.
     */
    @NonNull
    public final ScrollView scrollView;
    /**
     * pitchSlider and rollSlider sit beside pitchText and rollText, so both a slider and a text
     * view are reachable for each angle.
     */
    @NonNull
    public final Slider pitchSlider;
    @NonNull
    public final Slider rollSlider;
    @NonNull
    public final TextInputLayout pressureLayout;
    @NonNull
    public final TextView accuracyText;
    @NonNull
    public final TextInputEditText altitudeInput;
    @NonNull
    public final TextView fullWeatherText;
    @NonNull
    public final TextInputEditText humidityInput;
    @NonNull
    public final TextInputEditText locationInput;
    @NonNull
    public final TextInputEditText locationAccuracyInput;
    /**
     * Location, location accuracy, vertical accuracy and pressure each have both a TextInputLayout
     * and a TextInputEditText field, so both the outer layout and the inner text field can be
     * reached.
     */
    @NonNull
    public final TextInputLayout locationAccuracyLayout;
    @NonNull
    public final TextInputLayout locationLayout;
    @NonNull
    public final TextView magneticFieldText;
    @NonNull
    public final TextInputEditText moonIlluminationInput;
    @NonNull
    public final TextInputEditText moonRiseInput;
    @NonNull
    public final TextView orientationText;
    @NonNull
    public final TextView pitchText;
    @NonNull
    public final TextInputEditText pressureInput;
    @NonNull
    public final TextView rollText;
    @NonNull
    public final TextInputEditText stepsCounterInput;
    @NonNull
    public final TextView sunriseText;
    @NonNull
    public final TextView sunsetText;
    @NonNull
    public final TextInputEditText temperatureInput;
    @NonNull
    public final TextInputEditText timeInput;
    @NonNull
    public final TextInputEditText twilightInput;
    @NonNull
    public final TextInputEditText vertAccInput;
    @NonNull
    public final TextInputLayout vertAccLayout;
    @NonNull
    public final TextView weatherHeaderText;
    
    static {
        ZERO = 0;
    }
    
    /**
     * Hands the first three arguments to ViewDataBinding and copies each remaining view into its
     * field. The parameter order is the order in which CompassLayoutBindingImpl passes its
     * bindings array entries, so inserting or moving a parameter needs the same change in the
     * argument list there.
     */
    public CompassLayoutBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @Nullable final ActionItemBinding actionItem, @NonNull final HorizontalScrollView actionLayout, @NonNull final MaterialButton activateWeatherButton, @NonNull final Chip addPlaceChip, @NonNull final MaterialButton rescueAppButton, @NonNull final Chip saveChip, @NonNull final MaterialButton sendExtendedPositionButton, @NonNull final Chip sendPositionChip, @NonNull final MaterialButton weatherButton, @NonNull final CombinedChart weatherHourlyChart, @NonNull final Chronometer chronometer, @NonNull final View compassPointerView, @NonNull final FrameLayout nightSkyFrame, @NonNull final TextView headerDeviceLocationText, @NonNull final ImageView azimuthImage, @NonNull final ImageView calibrateImage, @NonNull final ImageView compassImage, @NonNull final ImageView compassNorthSouthImage, @NonNull final ImageView logoImage, @NonNull final ImageView moonImage, @NonNull final MoonPhaseMaskView moonPhaseMask, @NonNull final LinearProgressIndicator shareLocationProgress, @NonNull final LinearProgressIndicator sunsetProgress, @NonNull final RecyclerView weatherRecycler, @NonNull final ScrollView scrollView, @NonNull final Slider pitchSlider, @NonNull final Slider rollSlider, @NonNull final TextInputLayout pressureLayout, @NonNull final TextView accuracyText, @NonNull final TextInputEditText altitudeInput, @NonNull final TextView fullWeatherText, @NonNull final TextInputEditText humidityInput, @NonNull final TextInputEditText locationInput, @NonNull final TextInputEditText locationAccuracyInput, @NonNull final TextInputLayout locationAccuracyLayout, @NonNull final TextInputLayout locationLayout, @NonNull final TextView magneticFieldText, @NonNull final TextInputEditText moonIlluminationInput, @NonNull final TextInputEditText moonRiseInput, @NonNull final TextView orientationText, @NonNull final TextView pitchText, @NonNull final TextInputEditText pressureInput, @NonNull final TextView rollText, @NonNull final TextInputEditText stepsCounterInput, @NonNull final TextView sunriseText, @NonNull final TextView sunsetText, @NonNull final TextInputEditText temperatureInput, @NonNull final TextInputEditText timeInput, @NonNull final TextInputEditText twilightInput, @NonNull final TextInputEditText vertAccInput, @NonNull final TextInputLayout vertAccLayout, @NonNull final TextView weatherHeaderText) {
        super(bindingComponent, root, localFieldCount);
        this.actionItem = actionItem;
        this.activateWeatherButton = activateWeatherButton;
        this.addPlaceChip = addPlaceChip;
        this.rescueAppButton = rescueAppButton;
        this.saveChip = saveChip;
        this.sendExtendedPositionButton = sendExtendedPositionButton;
        this.sendPositionChip = sendPositionChip;
        this.weatherButton = weatherButton;
        this.weatherHourlyChart = weatherHourlyChart;
        this.chronometer = chronometer;
        this.compassPointerView = compassPointerView;
        this.nightSkyFrame = nightSkyFrame;
        this.headerDeviceLocationText = headerDeviceLocationText;
        this.azimuthImage = azimuthImage;
        this.calibrateImage = calibrateImage;
        this.compassImage = compassImage;
        this.compassNorthSouthImage = compassNorthSouthImage;
        this.logoImage = logoImage;
        this.moonImage = moonImage;
        this.moonPhaseMask = moonPhaseMask;
        this.shareLocationProgress = shareLocationProgress;
        this.sunsetProgress = sunsetProgress;
        this.weatherRecycler = weatherRecycler;
        this.scrollView = scrollView;
        this.pitchSlider = pitchSlider;
        this.rollSlider = rollSlider;
        this.pressureLayout = pressureLayout;
        this.accuracyText = accuracyText;
        this.altitudeInput = altitudeInput;
        this.fullWeatherText = fullWeatherText;
        this.humidityInput = humidityInput;
        this.locationInput = locationInput;
        this.locationAccuracyInput = locationAccuracyInput;
        this.locationAccuracyLayout = locationAccuracyLayout;
        this.locationLayout = locationLayout;
        this.magneticFieldText = magneticFieldText;
        this.moonIlluminationInput = moonIlluminationInput;
        this.moonRiseInput = moonRiseInput;
        this.orientationText = orientationText;
        this.pitchText = pitchText;
        this.pressureInput = pressureInput;
        this.rollText = rollText;
        this.stepsCounterInput = stepsCounterInput;
        this.sunriseText = sunriseText;
        this.sunsetText = sunsetText;
        this.temperatureInput = temperatureInput;
        this.timeInput = timeInput;
        this.twilightInput = twilightInput;
        this.vertAccInput = vertAccInput;
        this.vertAccLayout = vertAccLayout;
        this.weatherHeaderText = weatherHeaderText;
    }
}
