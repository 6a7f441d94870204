/*
 * Handles the confirm button of a Material date picker by merging the picked day with the hour and
 * minute of the stored calendar, then passing the result to
 * RouteBottomSheet.applyPlannedDeparture.
 */
package app.listeners;

import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickedListener implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener {
  public final RouteBottomSheet sheet;
  public final TimeZone zone;
  public final Calendar calendar;

  public DatePickedListener(RouteBottomSheet sheet, TimeZone zone, Calendar calendar) {
    this.sheet = sheet;
    this.zone = zone;
    this.calendar = calendar;
  }

  @Override
  public void onPositiveButtonClick(Object o) {

    Calendar calendar;

    // Take the picked day and keep hour and minute from the current selection
    Long selection = (Long) o;
    // A fresh calendar in the given zone is built, so this method only reads the stored calendar
    // and never changes it.
    calendar = Calendar.getInstance(zone);
    // The selection arrives as epoch milliseconds boxed in a Long, and a null value would fail on
    // unboxing here. Seconds and milliseconds are kept from this value, not from the stored
    // calendar.
    calendar.setTimeInMillis(selection);
    calendar.set(Calendar.HOUR_OF_DAY, this.calendar.get(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, this.calendar.get(Calendar.MINUTE));

    RouteBottomSheet.applyPlannedDeparture(sheet, calendar.getTime());
  }
}
