/*
 * Turns chart x-axis positions into date labels. It looks up the fragment's period bounds and
 * formats them with a date pattern chosen from the fragment's period.
 */
package app.usersui;

import com.github.mikephil.charting.formatter.ValueFormatter;
import app.prefs.UnitPreference;

import com.milevio.garlera.ui.users.MyStatsFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateAxisFormatter extends ValueFormatter {

    public final MyStatsFragment fragment;
    public DateFormat format;

    public DateAxisFormatter(MyStatsFragment fragment) {
        this.fragment = fragment;
        // The pattern is fixed when the formatter is built, so a later change of period needs a
        // new formatter.
        format = new SimpleDateFormat(UnitPreference.getDatePattern(fragment.period));
    }

    @Override
    public String getFormattedValue(float f) {
        // Axis values are period indices; clamp to the last known bound
        int bestOf = Math.min((int) f, this.fragment.periodBounds.size() - 1);
        // The cast truncates, so 2.7 reads bound 2. With 5 bounds, an axis value of 7 reads bound
        // 4.
        return format.format(this.fragment.periodBounds.get(bestOf));
    }
}
