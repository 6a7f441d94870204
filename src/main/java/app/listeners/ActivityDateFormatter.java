package app.listeners;

import com.milevio.garlera.ui.ActivityDetailsFragment;

import com.google.android.material.slider.LabelFormatter;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds the fragment and the date format it was built with. It declares no methods of its own.
 */
public class ActivityDateFormatter implements LabelFormatter {
    public final ActivityDetailsFragment fragment;
    public final DateFormat dateFormat;

    public ActivityDateFormatter(ActivityDetailsFragment fragment, DateFormat dateFormat) {
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

    /**
     * The crop slider's values are seconds after departure; the label is the clock time then.
     */
    @Override
    public String getFormattedValue(float value) {
        return dateFormat.format(new Date(fragment.hike.getDeparture() + (long) (value * 1000)));
    }

}
