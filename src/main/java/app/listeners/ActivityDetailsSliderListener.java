/*
 * Crops an activity's recorded locations to the time window picked on a two-thumb range slider, on
 * every value change. The thumb values are offsets from the departure time. The matching locations
 * go into the fragment's view model, and the altitude chart is then redrawn.
 */
package app.listeners;

import com.google.android.material.slider.RangeSlider.OnChangeListener;
import com.google.android.material.slider.RangeSlider;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import app.maps.TimeRangeFilter;

import java.util.List;
import java.util.stream.Collectors;

public class ActivityDetailsSliderListener implements OnChangeListener {
    public final ActivityDetailsFragment fragment;

    @Override
    public void onValueChange(RangeSlider slider, float v, boolean b) {
        List<Float> values = ((RangeSlider) slider).getValues();

        // Thumb values are seconds after departure and are turned into milliseconds here. The cast
        // drops any fraction: a departure of 1,000,000 and a thumb at 30.5 give 1,030,500.
        long startMilli = fragment.hike.getDeparture() + (long) (values.get(0) * 1000);
        long endMilli = fragment.hike.getDeparture() + (long) (values.get(1) * 1000);

        List<HistoricalLocation> filtered = (List<HistoricalLocation>) fragment.historicalLocations.stream().filter(new TimeRangeFilter(startMilli, endMilli, 0)).collect(Collectors.toList());
        fragment.viewModel.croppedLocations.setValue(filtered);

        ActivityDetailsFragment.updateAltitudeChart(fragment);
    }

    public ActivityDetailsSliderListener(ActivityDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
