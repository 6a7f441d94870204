/*
 * Confirms a Material time picker by keeping the day of the sheet's departureTime and replacing
 * its hour and minute with the picked values, then passing the result to
 * RouteBottomSheet.applyPlannedDeparture.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePickerClickListener implements View.OnClickListener {

  public final RouteBottomSheet sheet;
  public final TimeZone zone;
  public final MaterialTimePicker picker;

  public TimePickerClickListener(RouteBottomSheet sheet, TimeZone zone, MaterialTimePicker picker) {
    this.sheet = sheet;
    this.zone = zone;
    this.picker = picker;
  }

  @Override
  public void onClick(View v) {
    Calendar calendar;

    // Keep the planned day, replace hour and minute with the picked time
    calendar = Calendar.getInstance(zone);
    // departureTime is epoch milliseconds interpreted in zone, so the day that is kept is the day
    // in that zone.
    calendar.setTimeInMillis(sheet.departureTime);
    // % 24 folds an hour of 24 to 0, so 24:30 becomes 00:30 on the same day. Seconds and
    // milliseconds stay those of departureTime.
    calendar.set(Calendar.HOUR_OF_DAY, picker.getHour() % 24);
    calendar.set(Calendar.MINUTE, picker.getMinute()
);

    RouteBottomSheet.applyPlannedDeparture(sheet, calendar.getTime());
  }
}
