/*
 * Formats chart values as speeds rounded to whole numbers with a kmh suffix, using the default
 * locale, so 12.6 becomes "13 kmh".
 */
package app.listeners;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.Locale;

public class SpeedFormatter extends ValueFormatter {
  public SpeedFormatter(RouteBottomSheet routeBottomSheet) {
  }

  @Override
  public String getFormattedValue(float value) {
    return String.format(Locale.getDefault(), "%.0f kmh", Float.valueOf(value));
  }
}
