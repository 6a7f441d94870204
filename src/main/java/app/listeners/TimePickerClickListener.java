package app.listeners;

import android.view.View;

import com.google.android.material.timepicker.d_2;
import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePickerClickListener implements View.OnClickListener {

  public final RouteBottomSheet sheet;
  public final TimeZone zone;
  public final d_2 picker;

  public TimePickerClickListener(RouteBottomSheet sheet, TimeZone zone, d_2 picker) {
    this.sheet = sheet;
    this.zone = zone;
    this.picker = picker;
  }

  @Override
  public void onClick(View v) {
    Calendar calendar;

    // Keep the planned day, replace hour and minute with the picked time
    calendar = Calendar.getInstance(zone);
    // The day kept is the day of departureTime as seen in zone.
    calendar.setTimeInMillis(sheet.departureTime);
    // % 24 turns a picked hour of 24 into 0 on the same day. Seconds and milliseconds stay as they
    // were in departureTime.
    calendar.set(Calendar.HOUR_OF_DAY, picker.b1.w % 24);
    calendar.set(Calendar.MINUTE, picker.b1.x);

    RouteBottomSheet.applyPlannedDeparture(sheet, calendar.getTime());
  }
}
