/*
 * Click handler for one forecast row that passes its day and the holder's position to the
 * adapter's day listener.
 */
package weather;

import android.view.View;

import com.milevio.garlera.helpers.WeatherLoader.DayForecast;

public class DayClickListener implements View.OnClickListener {

    public final WeatherAdapter adapter;
    public final DayForecast day;
    public final WeatherAdapter.DayViewHolder holder;

    public DayClickListener(WeatherAdapter adapter, DayForecast day, WeatherAdapter.DayViewHolder holder) {
        super();
        this.adapter = adapter;
        this.day = day;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener and position are read at click time, so later changes to either are
        // reflected. A null listener ignores the tap.
        if (adapter.listener != null)
            adapter.listener.onDayClick(day, holder.getAdapterPosition());
    }
}
