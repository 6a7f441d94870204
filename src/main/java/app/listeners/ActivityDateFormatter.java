package app.listeners;

import com.milevio.garlera.ui.ActivityDetailsFragment;

import ha.d_2;

import java.text.DateFormat;

/**
 * Holds the fragment and the date format it was built with. It declares no methods of its own.
 */
public class ActivityDateFormatter implements d_2 {
    public final ActivityDetailsFragment fragment;
    public final DateFormat dateFormat;

    public ActivityDateFormatter(ActivityDetailsFragment fragment, DateFormat dateFormat) {
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

}
