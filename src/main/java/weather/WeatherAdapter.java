/*
 * Shows one row per daily forecast, using AsyncListDiffer to diff submitted lists, and highlights
 * the day whose time range contains a selected timestamp. submitList and setSelectedTime both
 * recompute selectedIndex from items, and onBindViewHolder compares each position against it to
 * set the activated label and outline. Each bound row gets a DayClickListener that reports taps to
 * the optional listener.
 */
package weather;

import androidx.viewbinding.ViewBindings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.WeatherLoader.DayForecast;

import com.caverock.androidsvg.SVG;

import com.milevio.garlera.databinding.ItemWeatherBinding;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherAdapter extends RecyclerView.Adapter {

    /**
     * Rows match by start time. Content equality checks only the fields a row displays, so other
     * changes cause no rebind.
     */
    public static final DiffUtil.ItemCallback<DayForecast> DIFF_CALLBACK = new DiffUtil.ItemCallback<DayForecast>() {
        @Override
        public boolean areItemsTheSame(@NonNull DayForecast oldItem, @NonNull DayForecast newItem) {
            return oldItem.startTime == newItem.startTime;
        }
        @Override
        public boolean areContentsTheSame(@NonNull DayForecast oldItem, @NonNull DayForecast newItem) {
            return TextUtils.equals(oldItem.iconUrl, newItem.iconUrl) &&
                    TextUtils.equals(oldItem.sunshine, newItem.sunshine) &&
                    TextUtils.equals(oldItem.tempMax, newItem.tempMax) &&
                    oldItem.hasWarning() == newItem.hasWarning();
        }
    };

    /**
     * Holds the displayed list. Counting and binding read its current list, not items.
     */
    public final AsyncListDiffer<DayForecast> differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    /**
     * Row to highlight. When no day contains selectedTime, it equals items.size(), so no row
     * matches.
     */
    public int selectedIndex = RecyclerView.NO_POSITION;
    /**
     * Compared against each day's range, start inclusive and end exclusive.
     */
    public long selectedTime;

    public OnDayClickListener listener;
    public final SimpleDateFormat dateFormat;

    /**
     * Last list given to submitList. It is used only to compute selectedIndex.
     */
    public List<DayForecast> items = Collections.emptyList();

    public interface OnDayClickListener {
        void onDayClick(DayForecast forecast, int position);
    }

    public WeatherAdapter() {
        super();
        differ.submitList(items, null);
        // The list is empty here, so selectedIndex becomes 0.
        updateSelectedIndex();
        // "EE" gives the abbreviated weekday name in the device locale.
        dateFormat = new SimpleDateFormat("EE", Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        DayViewHolder holder = (DayViewHolder) holder1;
        DayForecast day = differ.getCurrentList().get(position);
        ItemWeatherBinding b = holder.binding;

        ((TextView) b.textViewDay).setText(dateFormat.format(new Date(day.startTime)));
        ((TextView) b.textViewDay).setActivated(position == selectedIndex);
        // Set or cleared on every bind, because recycled views keep the previous row's foreground.
        holder.itemView.setForeground(position == selectedIndex ?
                androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.rectangle_secondary_outline) :
                null);
        ((TextView) b.textViewSunnyHrs).setText(String.format("%c%s", '\u263C', day.sunshine));
        ((TextView) b.textViewTemp).setText(day.tempMax);
        // Loads the icon URL as SVG rendered to a bitmap, scaled to fit the image view.
        com.bumptech.glide.Glide.with(holder.itemView)
                .asBitmap().load(day.iconUrl).decode(SVG.class)
                .fitCenter()
                .into((ImageView) b.imageView);
        ((ImageView) b.imageView).setForeground(day.hasWarning() ?
                androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.circle_warning_big) :
                null);

        // A new listener on each bind captures this row's forecast.
        b.getRoot().setOnClickListener(new DayClickListener(this, day, holder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, null, false);
        // Look up each required child view, remembering which one was missing
        int missingId = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
        if (imageView != null) {
            missingId = R.id.textViewDay;
            TextView textViewDay = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDay);
            if (textViewDay != null) {
                missingId = R.id.textViewSunnyHrs;
                TextView textViewSunnyHrs = (TextView) ViewBindings.findChildViewById(view, R.id.textViewSunnyHrs);
                if (textViewSunnyHrs != null) {
                    missingId = R.id.textViewTemp;
                    TextView textViewTemp = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTemp);
                    if (textViewTemp != null) {
                        ItemWeatherBinding binding = new ItemWeatherBinding((LinearLayout) view, imageView,
                                textViewDay, textViewSunnyHrs, textViewTemp);
                        return new DayViewHolder(binding);
                    }
                }
            }
        }
        // missingId names the first lookup that failed; for example, textViewDay when only
        // imageView was found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keeps the binding so rebinds need no view lookups.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {

        public final ItemWeatherBinding binding;

        public DayViewHolder(ItemWeatherBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Stores the list, hands it to the differ, then recomputes selectedIndex without notifying
     * rows.
     */
    public void submitList(List<DayForecast> list) {
        this.items = list;
        differ.submitList(items, null);
        updateSelectedIndex();
    }

    public final void updateSelectedIndex() {
        // Linear scan for the first day with startTime <= selectedTime < endTime. For days
        // starting at 0, 100 and 200, each 100 long, a selectedTime of 150 gives 1.
        selectedIndex = 0;
        for(DayForecast day : items) {
            if(selectedTime >= day.startTime && selectedTime < day.endTime)
                break;
            selectedIndex += 1;
        }
    }

    /**
     * Notifies the old row, moves the selection, then notifies the new row so both redraw. An
     * unchanged index notifies the same row twice.
     */
    public void setSelectedTime(long time) {
        selectedTime = time;
        notifyItemChanged(selectedIndex);
        updateSelectedIndex();
        notifyItemChanged(selectedIndex);
    }
}
