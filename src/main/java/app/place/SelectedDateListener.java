/*
 * Receives the positive-button selection of a Material date picker, a Long of epoch milliseconds.
 * It passes that through a Calendar in the given time zone, stores it in the weather fragment's
 * selectedDate, and then asks that fragment to redraw its time display.
 */
package app.place;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

public class SelectedDateListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final PlaceWeatherFragment fragment;
    public final TimeZone timeZone;

    public SelectedDateListener(PlaceWeatherFragment fragment, TimeZone timeZone) {
        this.fragment = fragment;
        this.timeZone = timeZone;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(selection);
        this.fragment.selectedDate = calendar.getTimeInMillis();
        this.fragment.updateTimeDisplay();
    }
}
