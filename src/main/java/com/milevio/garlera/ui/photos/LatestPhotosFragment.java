/*
 * Shows a grid of up to 200 photos with public access level, drawn from every Firestore collection
 * named "photos" and ordered newest upload first. onCreateView builds the adapter and a grid whose
 * column count comes from the screen width. onViewCreated then builds the query, and onResume runs
 * it on every resume, passing results to UserPhotosLoadListener and failures to the inherited
 * failureListener on the main thread. The adapter holds emptyStateUpdater as its pendingAction; it
 * shows or hides the empty-state text from the adapter's current list and hides the progress bar.
 * photosQuery is only assigned in onViewCreated, so onResume depends on that lifecycle order.
 */
package com.milevio.garlera.ui.photos;

import com.milevio.garlera.databinding.FragmentPhotosBinding;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.ui.BaseSignedInFragment;


import java.util.concurrent.Executors;

import app.maps.PhotoAdapter;
import photos.UserPhotosLoadListener;
import app.viewmodel.MapViewModel;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

public class LatestPhotosFragment extends BaseSignedInFragment {

    public FirebaseFirestore firestore;

    public FragmentPhotosBinding binding;
    public PhotoAdapter adapter;
    public Query photosQuery;

    /**
     * Reads the adapter differ's current list, so the "no data" text appears only when that list
     * is empty. It also hides the progress indicator whether or not there is data.
     */
    public Runnable emptyStateUpdater = new Runnable() {
        @Override
        public void run() {
            ((TextView) binding.textViewNoData).setVisibility(adapter.differ.getCurrentList().isEmpty() ? View.VISIBLE : View.GONE);
            ((LinearProgressIndicator) binding.progressIndicator).hide();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final MapViewModel viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        firestore = FirebaseFirestore.getInstance();

        com.google.firebase.storage.FirebaseStorage.getInstance();
        Executors.newCachedThreadPool();

        adapter = new PhotoAdapter(this);
        // The adapter holds this runnable as its pendingAction, which ties the empty-state check
        // to the adapter's own list.
        adapter.pendingAction = emptyStateUpdater;
        adapter.fullWidth = true;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final int spacingPx = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
        final int widthPx = getResources().getDimensionPixelSize(R.dimen.thumbnail_width);

        // compute span
        final int spanCount = (int) (outMetrics.widthPixels - spacingPx) / (spacingPx + widthPx);

        binding = FragmentPhotosBinding.inflate(getLayoutInflater());
        // grid layout
        final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).addItemDecoration(new GridSpacingItemDecoration(spacingPx, spanCount));
        ((FloatingActionButton) binding.fab).setVisibility(View.GONE);
        ((SwitchMaterial) binding.switchAutoPublish).setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs again on every resume, so returning to this screen reloads the list.
        // onViewCreated runs before onResume, so photosQuery is set by then.
        final Task<QuerySnapshot> query = photosQuery.get();
        query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UserPhotosLoadListener(this));
        query.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    /**
     * Gives each grid item an inset of spacing pixels on its right and bottom, whatever its
     * position. Neighbouring items are therefore separated by one spacing, and the left and top
     * edges of the grid get none.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public GridSpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            int row = position / spanCount; // item row
            // Only right and bottom are set; left and top stay at the values RecyclerView passes
            // in.
            outRect.right = outRect.bottom = spacing;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only photos whose accessLevel equals the PUBLIC level match, so restricted photos never
        // reach this screen.
        int level = LocationAccessType.PUBLIC.level;
        // collectionGroup searches every subcollection named "photos" in the database. Firestore
        // needs a collection-group index for an equality filter on accessLevel combined with
        // ordering on uploaded.
        photosQuery = firestore.collectionGroup("photos")
                .whereEqualTo("accessLevel", level)
                .orderBy("uploaded", Query.Direction.DESCENDING)
                .limit(200L);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

}
