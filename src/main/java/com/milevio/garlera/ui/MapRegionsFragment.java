/*
 * Shows one row per active map region with its install phase, status colour, action icon and
 * progress. It observes the activity-scoped MapViewModel for installed regions and the currently
 * shown region, and every change rebinds all rows. A row's button shows the region or starts its
 * install, depending on that region's phase. Showing saves the choice and navigates to the map.
 * Installing sends an intent to a foreground service.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.RegionInstallClickListener;
import app.listeners.OsmUpdateViewHolder;
import app.listeners.CompositeClickListener;
import app.listeners.ClickDispatcher;
import app.map.MountainRegion;
import app.maps.Analytics;
import app.maps.GeoJsonParser;
import app.viewmodel.MapViewModel;

/**
 * Lists the map regions with the install state of their offline data. A row's button shows the
 * region on the map when it is installed (or being installed), else starts its install; tapping
 * the row shows the region's area on the discover map.
 */
public class MapRegionsFragment extends BaseFragment {

    /**
     * The shared map view model: the installed regions, the shown region and the install progress.
     */
    public MapViewModel updatesViewModel;
    /**
     * Created anew in every onCreateView, so it always belongs to the current view and recycler.
     */
    public MapRegionAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the region data and selection are the same ones other screens
        // of that activity see.
        updatesViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        adapter = new MapRegionAdapter(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and are not stacked when the view is recreated.
        updatesViewModel.regions.observe(getViewLifecycleOwner(), new Observer<List<BeldaLinRegion>>() {
            @Override
            public void onChanged(List<BeldaLinRegion> regions) {
                adapter.setRegions(regions);
            }
        });
        updatesViewModel.region.observe(getViewLifecycleOwner(), new Observer<MountainRegion>() {
            @Override
            public void onChanged(MountainRegion region) {
                adapter.setShownRegion(region);
            }
        });
    }

    /**
     * Makes the region the one shown on the map and remembered for the next start (preference
     * MAP_REGION), as tapping the region on the map does, and goes to the map.
     */
    public void showRegion(MountainRegion region) {
        // The order is to update the view model, log, persist the key and then navigate. The map
        // screen can therefore read the new region from the view model as soon as it opens.
        updatesViewModel.setRegion(region);
        Analytics.logEvent(requireContext(), "select_content", region.key, region.key, "map_region");
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString("MAP_REGION", region.key).apply();
        NavHostFragment.findNavController(this).navigate(MainNavDirections.toMap());
    }

    /**
     * Asks the region update service to download and install the region's offline data; the
     * service reports its progress through BeldaLinUpdater.updateStatus and the region rows.
     */
    public void installRegion(MountainRegion region) {
        Context context = requireContext();
        Intent intent = new Intent();
        // The service is addressed by class name through the UPDATE_SERVICE constant, not by a
        // class reference.
        intent.setClassName(context, RegionInstallClickListener.UPDATE_SERVICE);
        // The region key is sent under EXTRA_REGION_NAME together with ACTION_INSTALL_REGION.
        intent.setAction("ACTION_INSTALL_REGION");
        intent.putExtra("EXTRA_REGION_NAME", region.key);
        // startForegroundService needs API 26 or higher, and the started service is expected by
        // Android to promote itself to the foreground shortly after.
        context.startForegroundService(intent);
    }

    /**
     * One row per active map region, in the order of MountainRegion.
     */
    public static class MapRegionAdapter extends RecyclerView.Adapter<OsmUpdateViewHolder> {

        public final MapRegionsFragment fragment;
        /**
         * Filled once in the constructor and never changed, so the row count and order stay fixed
         * for the adapter's life.
         */
        public final List<MountainRegion> mapRegions = new ArrayList<>();
        /**
         * The regions stored in the offline database; a region missing here is not installed.
         */
        public List<BeldaLinRegion> regions = Collections.emptyList();
        /**
         * Compared by identity in onBindViewHolder; null means no row is shown in bold.
         */
        public MountainRegion shownRegion;

        public MapRegionAdapter(MapRegionsFragment fragment) {
            this.fragment = fragment;
            for (MountainRegion region : MountainRegion.values()) {
                if (region.active) {
                    mapRegions.add(region);
                }
            }
        }

        public void setRegions(List<BeldaLinRegion> regions) {
            // A null list becomes an empty one, so onBindViewHolder can always search it. With an
            // empty list every row reads as NOT_INSTALLED.
            this.regions = regions != null ? regions : Collections.emptyList();
            notifyDataSetChanged();
        }

        public void setShownRegion(MountainRegion region) {
            this.shownRegion = region;
            notifyDataSetChanged();
        }

        /**
         * An installed or installing region is shown on the map; any other one (not installed,
         * failed, being removed) is installed.
         */
        public void toggleRegion(MountainRegion mapRegion, BeldaLinRegion region) {
            // A null region means the region is missing from the offline database, so it takes the
            // install branch.
            if (region != null && region.getPhase().isInstalledOrInstalling()) {
                fragment.showRegion(mapRegion);
            } else {
                fragment.installRegion(mapRegion);
            }
        }

        @NonNull
        @Override
        public OsmUpdateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_map_region, parent, false);
            OsmUpdateViewHolder holder = new OsmUpdateViewHolder(view);
            // The holder follows the install progress of the region it shows.
            fragment.updatesViewModel.updateStatus.observe(fragment.getViewLifecycleOwner(), holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OsmUpdateViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            MountainRegion mapRegion = mapRegions.get(position);
            // The row's region is looked up by key in the installed list each time it is bound; a
            // null result means the region is not installed.
            BeldaLinRegion region = GeoJsonParser.findRegion(regions, mapRegion.key);
            UpdateStatus.Phase phase = region != null ? region.getPhase() : UpdateStatus.Phase.NOT_INSTALLED;
            // Recorded on every bind because holders move between positions, and the holder's
            // status observer needs to know which region it currently shows.
            holder.mapRegion = mapRegion;

            TextView name = (TextView) holder.binding.textViewPrimary;
            name.setText(GeoJsonParser.getRegionNameRes(mapRegion));
            // The region currently shown on the map is bolded, and every other row is explicitly
            // reset to normal so recycled rows do not keep the bold style.
            name.setTypeface(null, mapRegion == shownRegion ? Typeface.BOLD : Typeface.NORMAL);
            TextView status = (TextView) holder.binding.textViewSecondary;
            status.setText(phase.statusRes);
            // One colour taken from the phase is applied to both the status text and the button
            // tint, so the two always match.
            int color = ContextCompat.getColor(context, phase.colorRes);
            status.setTextColor(color);

            ImageView button = (ImageView) holder.binding.buttonAction;
            button.setImageResource(phase.iconRes);
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(color));
            button.setEnabled(true);
            // The listener captures the region values as they were at bind time; any later change
            // rebinds the row and replaces the listener.
            button.setOnClickListener(new ClickDispatcher(this, mapRegion, region));

            CircularProgressIndicator progress = (CircularProgressIndicator) holder.binding.progressBar;
            // INVISIBLE rather than GONE keeps the row's layout the same size whether or not an
            // install is running.
            progress.setVisibility(phase.isInstalling() ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(new CompositeClickListener(this, mapRegion));
        }

        @Override
        public int getItemCount() {
            return mapRegions.size();
        }
    }
}
