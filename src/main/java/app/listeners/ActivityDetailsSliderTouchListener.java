/*
 * Redraws the activity's track view only when the user lets go of the time slider. While the thumb
 * is dragged, only the value-change listener runs, updating the cropped locations and the chart.
 * Touch start does nothing.
 */
package app.listeners;

import com.google.android.material.slider.RangeSlider.OnSliderTouchListener;
import com.google.android.material.slider.RangeSlider;
import com.milevio.garlera.ui.ActivityDetailsFragment;

public class ActivityDetailsSliderTouchListener implements OnSliderTouchListener {
    public final ActivityDetailsFragment fragment;

    @Override
    public void onStartTrackingTouch(RangeSlider slider) {
        RangeSlider timeSlider = (RangeSlider) slider;

    }

    @Override
    public void onStopTrackingTouch(RangeSlider slider) {
        RangeSlider timeSlider = (RangeSlider) slider;
        ActivityDetailsFragment.refreshTrackView(fragment);
    }

    public ActivityDetailsSliderTouchListener(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
