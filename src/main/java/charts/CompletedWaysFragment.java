/*
 * Shows the ways completed during the activity held in the shared view model. Each non-null
 * locations value starts a CompletedWayBuilder on the cached thread pool with a main-looper
 * handler. The builder loads ways into waysById and replaces ways on the main thread. The adapter
 * turns each CompletedWay into a row with name, duration, distance and speed, and a click opens
 * the way's details through WayClickListener.
 */
package charts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.databinding.FragmentListBinding;
import app.listeners.PlaceViewHolder;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.CompletedWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompletedWaysFragment extends Fragment {
    public FragmentListBinding binding;
    /**
     * Replaced only on the main thread through the builder's handler; the adapter counts and binds
     * rows from it.
     */
    public List<CompletedWay> ways = new ArrayList<>();
    public WayAdapter adapter = new WayAdapter();
    public List<HistoricalLocation> locations = null;
    public ActivityChartsViewModel viewModel;
    /**
     * Filled from the builder's background thread; the adapter reads it to name each row.
     */
    public Map<Long, Way> waysById = new HashMap<>();
    /**
     * A cached pool runs each submitted builder on a new or reused thread, so builders for
     * successive locations values can run at the same time.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public class WayAdapter extends RecyclerView.Adapter {
        // Gives the click listeners access to the enclosing fragment
        public final CompletedWaysFragment fragment = CompletedWaysFragment.this;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            CompletedWay completedWay = CompletedWaysFragment.this.ways.get(i);
            // The way is null when its id was not loaded; the row then shows only the hint and a
            // click on it does nothing.
            Way way = CompletedWaysFragment.this.waysById.get(completedWay.wayId);
            if (completedWay.reverse && way != null) {
                way = way.getReversedCopy();
            }
            ActivityType.forName(completedWay.activityType, ActivityType.HIKE);
            placeViewHolder.primaryText.setHint(R.string.unnamed_road);
            placeViewHolder.primaryText.setText(way != null ? way.getName() : null);
            placeViewHolder.iconView.setImageResource(R.drawable.ic_baseline_timer_24);
            // Duration is kept in milliseconds; dividing by 1000 gives the seconds the H:mm:ss
            // format takes.
            placeViewHolder.distanceText.setText(DisplayFormat.formatDuration(completedWay.duration / 1000L, "H:mm:ss"));
            // Speed is distance per millisecond times 1000, that is per second: 3000 over 1800000
            // ms gives about 1.67.
            placeViewHolder.secondaryText.setText(DisplayFormat.formatDistance(1, completedWay.distance) + " • " + DisplayFormat.formatSpeed((float) ((completedWay.distance / completedWay.duration) * 1000.0d), false));
            placeViewHolder.itemView.setOnClickListener(new WayClickListener(this, way));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_search_result, viewGroup, false);
            return new PlaceViewHolder(view);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return CompletedWaysFragment.this.ways.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentListBinding.inflate(getLayoutInflater());
        Context context = requireContext();
        ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) this.binding.list).setAdapter(this.adapter);
        // Scoped to the parent fragment, so this is the same instance other fragments get from
        // that parent; a parent fragment is required.
        this.viewModel = new ViewModelProvider(getParentFragment()).get(ActivityChartsViewModel.class);
        this.viewModel.locations.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                List list = (List) obj;
                CompletedWaysFragment fragment = CompletedWaysFragment.this;
                // Stored before the builder is submitted, because the builder reads
                // owner.locations when it runs.
                fragment.locations = list;
                if (list != null) {
                    Context fragmentContext = fragment.requireContext();
                    Handler handler = new Handler(Looper.getMainLooper());
                    fragment.executor.submit(new CompletedWayBuilder(fragment, fragmentContext, handler));
                }
            }
        });
        return (FrameLayout) this.binding.root;
    }
}
