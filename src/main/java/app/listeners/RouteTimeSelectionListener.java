/*
 * Handles a click on a forecast day by shifting the planned departure, so the highest waypoint is
 * reached on that day at the same local time.
 */
package app.listeners;

import com.milevio.garlera.helpers.WeatherLoader;
import com.milevio.garlera.ui.RouteBottomSheet;

import weather.WeatherAdapter;

import java.util.Calendar;
import java.util.TimeZone;

public class RouteTimeSelectionListener implements WeatherAdapter.OnDayClickListener {

	public final RouteBottomSheet sheet;

	public RouteTimeSelectionListener(RouteBottomSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onDayClick(WeatherLoader.DayForecast day, int hour) {
		TimeZone tz = TimeZone.getDefault();
		Calendar c1 = Calendar.getInstance(tz);
		c1.setTimeInMillis(sheet.departureTime + sheet.highestWaypoint.getDurationFromStart() * 1000L);
		Calendar c2 = Calendar.getInstance(tz);
		c2.setTimeInMillis(day.startTime);
		// Move the arrival at the highest point to the chosen day, then go back to the departure
		c1.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DATE));
		// For example, leaving at 08:00 with the highest point 3 h (10800 s) in gives 11:00.
		// Choosing another day moves that 11:00 to the chosen date, and subtracting 3 h gives
		// 08:00 there.
		c1.add(Calendar.MILLISECOND, (int) (-sheet.highestWaypoint.getDurationFromStart() * 1000L));
		RouteBottomSheet.applyPlannedDeparture(sheet, c1.getTime());
	}

}
