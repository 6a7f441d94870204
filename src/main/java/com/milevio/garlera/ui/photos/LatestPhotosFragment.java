package com.milevio.garlera.ui.photos;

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

import h9.i_2;

import java.util.concurrent.Executors;

import maps.PhotoAdapter;
import photos.UserPhotosLoadListener;
import app.viewmodel.MapViewModel;

/**
 * Shows public photos in a grid, newest uploads first, and runs the query again every time the
 * fragment resumes.
 */
public class LatestPhotosFragment extends BaseSignedInFragment {

    public FirebaseFirestore firestore;

    public com.google.android.material.datepicker.c_2 binding;
    public PhotoAdapter adapter;
    public Query photosQuery;

    /**
     * Shows the empty-state text only when the adapter's list is empty, then calls c on the
     * progress indicator.
     */
    public Runnable emptyStateUpdater = new Runnable() {
        @Override
        public void run() {
            ((TextView) binding.i).setVisibility(adapter.differ.f.isEmpty() ? View.VISIBLE : View.GONE);
            ((LinearProgressIndicator) binding.e).c();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final MapViewModel viewModel = new ViewModelProvider(x0()).get(MapViewModel.class);

        firestore = FirebaseFirestore.getInstance();

        md.c_2.c();
        Executors.newCachedThreadPool();

        adapter = new PhotoAdapter(this);
        adapter.pendingAction = emptyStateUpdater;
        adapter.fullWidth = true;

        Display display = z().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final int spacingPx = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
        final int widthPx = getResources().getDimensionPixelSize(R.dimen.thumbnail_width);

        // compute span
        final int spanCount = (int) (outMetrics.widthPixels - spacingPx) / (spacingPx + widthPx);

        binding = com.google.android.material.datepicker.c_2.b(getLayoutInflater());
        // grid layout
        final GridLayoutManager layoutManager = new GridLayoutManager(z0(), spanCount);
        ((RecyclerView) binding.g).setLayoutManager(layoutManager);
        ((RecyclerView) binding.g).setAdapter(adapter);
        ((RecyclerView) binding.g).g(new GridSpacingItemDecoration(spacingPx, spanCount));
        ((FloatingActionButton) binding.d_4).setVisibility(View.GONE);
        ((SwitchMaterial) binding.h).setVisibility(View.GONE);

        return binding.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        // photosQuery is built in onViewCreated, which runs before onResume, so it is set by now.
        final i_2<QuerySnapshot> query = photosQuery.get();
        query.h(h9.k_2.a, new UserPhotosLoadListener(this));
        query.f(h9.k_2.a, failureListener);
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public GridSpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.J(view); // item position
            int column = position % spanCount; // item column
            int row = position / spanCount; // item row
            // Only the right and bottom offsets are set, so every cell gets the same gap after it
            // whatever its column.
            outRect.right = outRect.bottom = spacing;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only photos at the PUBLIC access level are queried, ordered by "uploaded" with the
        // newest first.
        int level = LocationAccessType.PUBLIC.level;
        photosQuery = firestore.c("photos")
                .p("accessLevel", level)
                .orderBy("uploaded", Query.Direction.DESCENDING)
                .e(200L);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

}
