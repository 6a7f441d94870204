/*
 * Lists a route's surface types as rows of label, percentage, progress bar and distance. The
 * breakdown is computed once in onCreateView from the route in the navigation arguments and stored
 * in surfaceStats. The adapter reads that field for both the row count and the row data, so the
 * field must be set before the RecyclerView asks the adapter anything.
 */
package com.milevio.garlera.ui.users;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.ui.BaseFragment;

import androidx.core.content.ContextCompat;

import app.viewmodel.MapViewModel;

import app.usersui.SurfaceListFragmentArgs;

import java.util.Locale;

import app.maps.RouteStats;

import com.milevio.garlera.databinding.FragmentSurfaceListBinding;

public class SurfaceListFragment extends BaseFragment {
    public FragmentSurfaceListBinding binding;
    public RouteStats.SurfaceStats surfaceStats;
    /**
     * Created with the fragment, before surfaceStats exists; it is only attached after
     * surfaceStats is assigned.
     */
    public SurfaceListFragment.SurfaceAdapter adapter = new SurfaceListFragment.SurfaceAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        // Calculated on each view creation from the navigation argument; the rows are never
        // refreshed afterwards.
        surfaceStats = RouteStats.surfaceBreakdown(SurfaceListFragmentArgs.fromBundle(getArguments()).getRoute());
        RecyclerView recyclerView = (RecyclerView) (binding = FragmentSurfaceListBinding.inflate(getLayoutInflater())).recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        return binding.getRoot();
    }

    public class SurfaceAdapter extends RecyclerView.Adapter {

        public final SurfaceListFragment fragment = SurfaceListFragment.this;

        @Override
        public int getItemCount() {
            // Row count is the number of surface entries; reads surfaceStats, so it depends on
            // onCreateView having run.
            return SurfaceListFragment.this.surfaceStats.surfaces.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SurfaceViewHolder holder = (SurfaceViewHolder) viewHolder;
            RouteStats.SurfaceEntry item = SurfaceListFragment.this.surfaceStats.surfaces.get(position);
            Context context = holder.progressBar.getContext();
            int colorRes = item.surface.colorRes;
            int color = ContextCompat.getColor(context, colorRes);
            holder.textViewSurface.setText(item.surface.labelRes);
            // Text keeps one decimal in the default locale, while the bar below truncates, e.g.
            // 42.75 shows as "42.8%" with a bar at 42.
            holder.textViewPercentage.setText(String.format(Locale.getDefault(), "%.1f%%", Double.valueOf(item.percent)));
            holder.progressBar.setProgress((int) item.percent);
            holder.progressBar.setIndicatorColor(color);
            holder.textViewDistance.setText(DisplayFormat.formatDistance(1, item.distance));
            // A new click listener is set on every bind, so a recycled row never keeps the
            // listener of an earlier position.
            holder.itemView.setOnClickListener(new SurfaceItemClickListener(this));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_surface, group, false);
            return new SurfaceViewHolder(view);
        }
    }

    /**
     * Finds the row's views once when the row is created, so binding reuses them instead of
     * searching the layout again.
     */
    public class SurfaceViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewPercentage;
        public TextView textViewSurface;
        public TextView textViewDistance;
        public LinearProgressIndicator progressBar;

        public SurfaceViewHolder(View view) {
            super(view);
            textViewPercentage = (TextView) view.findViewById(R.id.textViewPercentage);
            textViewSurface = (TextView) view.findViewById(R.id.textViewSurface);
            textViewDistance = (TextView) view.findViewById(R.id.textViewDistance);
            progressBar = (LinearProgressIndicator) view.findViewById(R.id.progressBar);
        }
    }
}
