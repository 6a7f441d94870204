/*
 * Shows a place's photos in a grid, switching between Wikipedia pages from the shared place view
 * model and Firestore photo queries picked by a chip group. onCreateView builds the binding by
 * hand, sizes the grid from the screen width and calls loadPhotos. The chip listener and the pages
 * observer call loadPhotos again when the category or the pages change. loadPhotos either attaches
 * the in-memory adapter over pages, or attaches the Firestore adapter and starts a query whose
 * success goes to PhotosLoadedListener and whose failure goes to failureListener. The category
 * field decides which adapter and which no-data hint are on screen.
 */
package app.place;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.listeners.ImageViewHolder;
import com.milevio.garlera.databinding.FragmentRecyclerGalleryBinding;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.wiki.Page;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.place.PlaceGalleryTab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import app.viewmodel.MapViewModel;

import com.google.firebase.auth.FirebaseUser;

public class PhotoGalleryFragment extends Fragment {

  public FragmentRecyclerGalleryBinding binding;
  public FirebaseFirestore firestore;
  /**
   * Filled in place by the pages observer and read directly by PhotoAdapter, so the adapter and
   * the gallery intent see the same list.
   */
  public List<Page> pages = new ArrayList<>();
  public MapViewModel userViewModel;
  public PlaceViewModel viewModel;
  public PhotoAdapter photoAdapter = new PhotoAdapter();
  /**
   * Holds Firestore results. It is created in onCreateView, so failureListener and loadPhotos
   * expect the view to exist.
   */
  public app.maps.PhotoAdapter firestoreAdapter;
  public PlaceGalleryTab.PhotosCategory category = PlaceGalleryTab.PhotosCategory.WIKIPEDIA;

  /**
   * Runs on the main thread for a failed query: it empties the Firestore adapter and shows the
   * error hint in the no-data text.
   */
  public OnFailureListener failureListener = fe -> {
    timber.log.Timber.e(fe);
    firestoreAdapter.setPhotos(Collections.emptyList());
    ((TextView) binding.textViewNoData).setHint(R.string.error_reading_data);
    ((TextView) binding.textViewNoData).setVisibility(View.VISIBLE);
  };

  /**
   * Maps the checked chip id to a category. An id matching no chip, such as when no chip is
   * checked, falls back to WIKIPEDIA.
   */
  public ChipGroup.OnCheckedChangeListener checkedListener = (group, checkedId) -> {
    PlaceGalleryTab.PhotosCategory category = PlaceGalleryTab.PhotosCategory.WIKIPEDIA;
    for (PlaceGalleryTab.PhotosCategory c : PlaceGalleryTab.PhotosCategory.values()) {
      if (checkedId == c.chipId) {
        category = c;
        break;
      }
    }
    // Reloads only on a real change, so re-checking the current chip starts no new query.
    if (this.category != category) {
      this.category = category;
      loadPhotos();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    firestore = FirebaseFirestore.getInstance();
    // Scoped to the parent fragment, so sibling fragments under that parent, such as
    // PropertiesFragment, share the same place and pages.
    viewModel = new ViewModelProvider(getParentFragment()).get(PlaceViewModel.class);
    userViewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

    Display display = requireActivity().getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    int spacing = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
    int size = getResources().getDimensionPixelSize(R.dimen.thumbnail_width) + spacing;
    // Counts how many thumbnail-plus-spacing cells fit after one leading spacing. For example, a
    // width of 1080 px, spacing of 8 px and thumbnail of 120 px gives (1080 − 8) / 128 = 8
    // columns.
    int spans = (outMetrics.widthPixels - spacing) / size;

    View layout = getLayoutInflater().inflate(R.layout.fragment_recycler_gallery, null, false);
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the missing view, and the
    // error after the block names it.
    missingId:
    {
      id = R.id.chipBest;
      Chip chipBest = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipBest == null) {
        break missingId;
      }
      id = R.id.chipBest7d;
      Chip chipBest7d = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipBest7d == null) {
        break missingId;
      }
      id = R.id.chipFriendsPhotos;
      Chip chipFriendsPhotos = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipFriendsPhotos == null) {
        break missingId;
      }
      id = R.id.chipGroupPhotos;
      ChipGroup chipGroupPhotos = (ChipGroup) ViewBindings.findChildViewById(layout, id);
      if (chipGroupPhotos == null) {
        break missingId;
      }
      id = R.id.chipLatest;
      Chip chipLatest = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipLatest == null) {
        break missingId;
      }
      id = R.id.chipMyPhotos;
      Chip chipMyPhotos = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipMyPhotos == null) {
        break missingId;
      }
      id = R.id.chipWikipedia;
      Chip chipWikipedia = (Chip) ViewBindings.findChildViewById(layout, id);
      if (chipWikipedia == null) {
        break missingId;
      }
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(layout, id);
      if (horizontalScrollView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(layout, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.textViewNoData;
      TextView textViewNoData = (TextView) ViewBindings.findChildViewById(layout, id);
      if (textViewNoData == null) {
        break missingId;
      }
      // Reached only when every view was found, so the binding never holds a null view.
      binding = new FragmentRecyclerGalleryBinding((CoordinatorLayout) layout, chipBest, chipBest7d,
          chipFriendsPhotos, chipGroupPhotos, chipLatest, chipMyPhotos, chipWikipedia, horizontalScrollView,
          recyclerView, textViewNoData);

      GridLayoutManager manager = new GridLayoutManager(requireContext(), spans);
      ((RecyclerView) binding.recyclerView).setLayoutManager(manager);
      ((RecyclerView) binding.recyclerView).addItemDecoration(new GridSpacingDecoration(spacing, spans));

      // The Firestore adapter is configured before the first loadPhotos call, which may attach it
      // to the grid.
      firestoreAdapter = new app.maps.PhotoAdapter(this);
      firestoreAdapter.fullWidth = true;
      // For Firestore categories it shows the no-data text when the adapter is empty and hides it
      // otherwise. In the Wikipedia category it leaves visibility to loadPhotos.
      firestoreAdapter.pendingAction = () -> {
        if (category == PlaceGalleryTab.PhotosCategory.WIKIPEDIA) {
          return;
        }
        boolean visible = firestoreAdapter.getItemCount() == 0;
        ((TextView) binding.textViewNoData).setVisibility(visible ? View.VISIBLE : View.GONE);
      };
      // Loads for the current category before the chip listener is attached.
      loadPhotos();

      ((ChipGroup) binding.chipGroupPhotos).setOnCheckedChangeListener(checkedListener);

      // Only the success path returns; falling out of the block goes on to the exception.
      return binding.getRoot();
    }
    String resourceName = layout.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewModel.pages.observe(getViewLifecycleOwner(), pages -> {
      // Refills the same list, so the gallery intent keeps getting the ArrayList set on construction.
      this.pages.clear();
      this.pages.addAll(pages);
      photoAdapter.notifyDataSetChanged();
      // In the Wikipedia category this re-attaches the adapter and updates the no-data text for
      // the new page count. Other categories are not re-queried.
      if (category == PlaceGalleryTab.PhotosCategory.WIKIPEDIA) {
        loadPhotos();
      }
    });
  }

  /**
   * Wikipedia needs no network and only toggles the no-data text on pages. Every other category
   * needs a signed-in user and queries the "photos" collection group.
   */
  public void loadPhotos() {
    if (category == PlaceGalleryTab.PhotosCategory.WIKIPEDIA) {
      ((RecyclerView) binding.recyclerView).setAdapter(photoAdapter);
      ((TextView) binding.textViewNoData).setHint(R.string.no_photos);
      ((TextView) binding.textViewNoData).setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    } else {
      ((RecyclerView) binding.recyclerView).setAdapter(firestoreAdapter);
      Query.Direction by = Query.Direction.DESCENDING;
      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
      // Without a user no query is made, and the sign-in hint is shown instead.
      if (user == null) {
        ((TextView) binding.textViewNoData).setHint(R.string.confirm_sign_in);
        ((TextView) binding.textViewNoData).setVisibility(View.VISIBLE);
      } else {
        ((TextView) binding.textViewNoData).setHint(R.string.loading);
        // The loading text is shown only over an empty adapter, so earlier results stay visible
        // while a new query runs.
        if (firestoreAdapter.getItemCount() == 0) {
          ((TextView) binding.textViewNoData).setVisibility(View.VISIBLE);
        }

        Query collection = firestore.collectionGroup("photos");
        // Requires the view model's place to be set. Every category filters on documents whose
        // placeIds contain this place id.
        Query query = collection.whereArrayContains("placeIds", viewModel.place.getValue().getPlaceId().toString());
        switch (category) {
          case BEST:
            query = query.whereEqualTo("accessLevel", LocationAccessType.PUBLIC.level)
                .orderBy("reactionsCount", by);
            break;
          case LATEST:
            query = query.whereEqualTo("accessLevel", LocationAccessType.PUBLIC.level)
                .orderBy("date", by);
            break;
          // Firestore requires the first orderBy to be on the range-filtered field, so date
          // ordering comes before reactionsCount ordering. Only photos from the last 7 days pass.
          case BEST7D:
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            query = query.whereEqualTo("accessLevel", LocationAccessType.PUBLIC.level)
                .orderBy("date", by)
                .whereGreaterThanOrEqualTo("date", calendar.getTime())
                .orderBy("reactionsCount", by);
            break;
          case MINE:
            query = query.whereEqualTo("author", user.getUid())
                .orderBy("date", by);
            break;
          case FRIENDS:
            List<String> values = userViewModel.friendIds.getValue();
            // Firestore rejects whereIn with an empty list, so an absent or empty friend list is
            // replaced by a one-element list.
            if (values == null || values.isEmpty()) {
              values = Collections.singletonList("");
            }
            query = query.whereEqualTo("accessLevel", LocationAccessType.FRIENDS.level)
                .whereIn("author", values)
                .orderBy("date", by);
            break;
        }

        // At most 200 documents are fetched. Both listeners run on the main thread, so they may
        // touch views directly.
        Task<QuerySnapshot> task = query.limit(200).get();
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, new PhotosLoadedListener(this));
        task.addOnFailureListener(executor, failureListener);
      }
    }
  }

  /**
   * Binds thumbnails straight from the fragment's pages list, and a click opens GalleryActivity
   * over the whole list.
   */
  public class PhotoAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail, parent, false);
      return new ImageViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
      View itemView = holder.itemView;
      // Makes each thumbnail fill its grid cell instead of using the layout's fixed width.
      itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      Page page = pages.get(position);
      Glide.with(PhotoGalleryFragment.this)
          .load(page.thumbnail.source).centerCrop()
          .error(R.drawable.ic_baseline_broken_image_24)
          .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
          .into(holder.imageView);
      itemView.setOnClickListener(v -> {
        Intent intent = new Intent(PhotoGalleryFragment.this.requireContext(), GalleryActivity.class);
        // The cast holds because pages is the ArrayList created with the field and only ever
        // refilled.
        intent.putExtra("EXTRA_PAGES", (Serializable) pages);
        // Reads the position at click time rather than bind time, so it stays right if items moved
        // after binding.
        intent.putExtra("EXTRA_CURRENT_ITEM", holder.getAdapterPosition());
        PhotoGalleryFragment.this.startActivity(intent);
      });
    }

    @Override
    public int getItemCount() {
      return pages.size();
    }

  }

  /**
   * Adds spacing to the right and bottom of every item in the grid.
   */
  public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
      this.spacing = spacing;
      this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      int column = position % spanCount;
      int row = position / spanCount;
      // Every position gets the same right and bottom offset. Together with the span calculation,
      // each column takes one thumbnail width plus one spacing.
      outRect.right = spacing;
      outRect.bottom = spacing;
    }
  }

}
