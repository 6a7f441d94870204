/*
 * Lets the user pick photos from the device's MediaStore images, shown newest first in a grid. The
 * chosen content URIs are returned as a string list under "RESULT_PHOTOS" in the fragment result
 * "PICK_MEDIA_RESULT". onCreateView sets up the grid and reads the taken-date window from the
 * navigation arguments. onResume checks or requests media permissions and calls loadPhotos, which
 * queries MediaStore on the executor and posts the list to the AsyncListDiffer on the main thread.
 * The adapter binds from the differ's current list, shows each selected photo's position in
 * selectedPhotos and dims photos outside the date window. The browse item instead opens a system
 * chooser and returns its single URI the same way.
 */
package com.milevio.garlera.ui.photos;

import com.milevio.garlera.databinding.FragmentPhotosBinding;
import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.BaseSignedInFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.RemarkViewHolder;
import photos.PickPhotosFragmentArgs;
import app.viewmodel.MapViewModel;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PickPhotosFragment extends BaseSignedInFragment {

    public FragmentPhotosBinding binding;

    /**
     * Declared before differ because field initializers run in order, and differ's initializer
     * passes this adapter in as its update target.
     */
    public PhotoAdapter adapter = new PhotoAdapter();

    /**
     * Holds the displayed list. The adapter reads its count and items from getCurrentList, and
     * submitList dispatches the computed changes to the adapter.
     */
    public final AsyncListDiffer<PhotoItem> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);

    public SharedPreferences prefs;
    public ExecutorService executor;

    /**
     * The defaults mean no window: 0 is no lower bound and Long.MAX_VALUE no upper bound.
     * onCreateView replaces both from the navigation arguments.
     */
    public long dateFrom = 0L, dateTo = Long.MAX_VALUE;

    /**
     * Insertion order is the selection order. It drives both the number shown on each thumbnail
     * (index + 1) and the order of the returned URIs.
     */
    public List<PickPhotosFragment.PhotoItem> selectedPhotos = new ArrayList<>();

    /**
     * Index, in the newest-first list, of the first photo taken before dateTo. The value 0 means
     * either no such photo or that it is the first item, and in both cases no scroll happens.
     */
    public int firstMatchPosition = 0;

    /**
     * The permission request is made at most once per fragment instance, so a denial does not
     * trigger the dialog again on every later resume.
     */
    private boolean permissionsRequested = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final MapViewModel viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A new thread pool is created on each onCreateView, and loadPhotos submits its MediaStore
        // scan to it.
        executor = Executors.newCachedThreadPool();

        final Display display = getActivity().getWindowManager().getDefaultDisplay();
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
        ((RecyclerView) binding.recyclerView).addItemDecoration(new PickGridSpacingDecoration(spacingPx, spanCount));

        ((FloatingActionButton) binding.fab).setVisibility(View.GONE);

        PickPhotosFragmentArgs args = PickPhotosFragmentArgs.fromBundle(requireArguments());
        dateFrom = args.getMinDateTaken();
        // A missing or non-positive maximum opens the upper bound. For example, getMaxDateTaken()
        // = 0 gives dateTo = Long.MAX_VALUE, so dimming then depends on dateFrom alone.
        dateTo = args.getMaxDateTaken() > 0 ? args.getMaxDateTaken() : Long.MAX_VALUE;

        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    /**
     * Gives each item spacing pixels of inset on its right and bottom only, whatever its row or
     * column.
     */
    public class PickGridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public PickGridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            int row = position / spanCount; // item row
            outRect.right = outRect.bottom = spacing;
        }

    }

    /**
     * Passed to submitList, so it runs only after the new list is committed; the empty check and
     * the scroll therefore see the freshly loaded photos.
     */
    public Runnable listUpdateCallback = new Runnable() {
        @Override
        public void run() {
            ((TextView) binding.textViewNoData).setVisibility(differ.getCurrentList().isEmpty() ? View.VISIBLE : View.GONE);
            ((LinearProgressIndicator) binding.progressIndicator).hide();
            // For example, if photos 0 to 4 were taken after dateTo and photo 5 before it, the
            // grid scrolls to position 5.
            if (firstMatchPosition > 0) {
                ((RecyclerView) binding.recyclerView).scrollToPosition(firstMatchPosition);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Photos load right away only if permission is already granted. Otherwise permission is
        // requested once and request code 2 is handled in onRequestPermissionsResult, which starts the load.
        boolean granted = hasPermissions(getRequiredPermissions());
        // When permission is missing, the request is only issued here; loading waits for
        // onRequestPermissionsResult with code 2.
        if (!granted && !permissionsRequested) {
            permissionsRequested = true;
            requestPermissions(getRequiredPermissions(), 2);
        }

        if (granted) {
            loadPhotos();
        }

        // The switch state is re-read from preferences on each resume. When no value has been
        // saved, the boolean resource supplies the default.
        final boolean autoPublishPicedPhotos = prefs.getBoolean("AUTO_PUBLISH_PHOTOS", getResources().getBoolean(R.bool.default_auto_publish_photos));
        ((SwitchMaterial) binding.switchAutoPublish).setOnCheckedChangeListener(null);
        ((SwitchMaterial) binding.switchAutoPublish).setChecked(autoPublishPicedPhotos);
        ((SwitchMaterial) binding.switchAutoPublish).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("AUTO_PUBLISH_PHOTOS", isChecked).apply();
            }
        });
    }

    /**
     * Shows the progress bar, then scans MediaStore on the executor. The finished list and the
     * scroll position are handed to the UI thread through the differ.
     */
    public final void loadPhotos() {

        ((LinearProgressIndicator) binding.progressIndicator).show();
        // Reset before the scan because the loop only records a match while the value is still 0.
        firstMatchPosition = 0;
        executor.submit(new Runnable() {
            @Override
            public void run() {

                final List<PhotoItem> photoList = new ArrayList<>();

                final Uri collection;
                // From API 29 the external volume is named explicitly; older versions use the
                // fixed external content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                final String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                };

                // With no selection every image is returned. The date window does not filter the
                // query; it only sets the scroll target and the dimming.
                String selection = null;
                String[] selectionArgs = null;
                String.valueOf(dateFrom);

                // Show most recent images first
                final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

                // try-with-resources closes the cursor. A null cursor fails at the first column
                // lookup, and the catch below handles that.
                try (Cursor cursor = requireContext().getApplicationContext().getContentResolver().query(
                        collection, projection, selection, selectionArgs, sortOrder
                        )
                ) {
                    // Cache column indices.
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    int dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                    long id, dateTaken;
                    String name;
                    int pos = 0;
                    while (cursor.moveToNext()) {
                        // Get values of columns for a given image.
                        id = cursor.getLong(idColumn);
                        name = cursor.getString(nameColumn);
                        dateTaken = cursor.getLong(dateTakenColumn);
                        // The row id is appended to EXTERNAL_CONTENT_URI on every API level,
                        // whichever collection was queried.
                        final Uri contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id
                        );
                        photoList.add(new PhotoItem(contentUri, name, dateTaken));
                        // Rows arrive newest first, so the first row older than dateTo is the
                        // start of the window. For example, with dateTo = 1000 and dates 1500,
                        // 1200, 900, pos 2 is recorded.
                        if (dateTo > 0 && dateTaken < dateTo && firstMatchPosition == 0) {
                            firstMatchPosition = pos;
                        }
                        pos++;
                    }
                } catch (Throwable e) {
                    failureListener.onFailure(new Exception(e));
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }

                // submitList and the view changes must run on the main thread, so the result is
                // posted through createMainHandler.
                createMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        differ.submitList(photoList, listUpdateCallback);
                        ((LinearProgressIndicator) binding.progressIndicator).hide();
                    }
                });
            }
        });

    }

    /**
     * Items are identified by URI. A photo whose dateTaken changes between loads keeps its
     * identity and is treated as changed, so it is rebound.
     */
    public static final DiffUtil.ItemCallback<PhotoItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PhotoItem>() {

        @Override
        public boolean areContentsTheSame(@NonNull PhotoItem oldItem, @NonNull PhotoItem newItem) {
            return oldItem.dateTaken == newItem.dateTaken;
        }

        @Override
        public boolean areItemsTheSame(@NonNull PhotoItem oldItem, @NonNull PhotoItem newItem) {
            return oldItem.uri.equals(newItem.uri);
        }
    };

    /**
     * equals compares URIs, so selectedPhotos lookups match an item from an earlier load with its
     * copy from a new load.
     */
    public class PhotoItem {
        public final Uri uri;
        public final long dateTaken;

        /**
         * Only uri and dateTaken are stored.
         */
        public PhotoItem(Uri uri, String displayName, long dateTaken) {
            this.uri = uri;
            this.dateTaken = dateTaken;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PhotoItem && uri.equals(((PhotoItem) o).uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }

    }

    /**
     * Binds RemarkViewHolder thumbnails from the differ's current list, so item count and
     * positions always follow the last committed submitList.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {

        public final PickPhotosFragment fragment = PickPhotosFragment.this;

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final RemarkViewHolder cvh = (RemarkViewHolder) holder;

            ViewGroup.LayoutParams layoutParams = cvh.itemView.getLayoutParams();
            // The thumbnail is stretched to its grid cell's width whatever the inflated layout
            // specifies.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            final PhotoItem photo = differ.getCurrentList().get(position);

            // Glide is tied to the fragment so loads follow its lifecycle, and the broken-image
            // drawable shows when a URI cannot be decoded.
            final RequestBuilder<Drawable> requestBuilder = Glide.with(PickPhotosFragment.this)
                    .load(photo.uri)
                    .centerCrop()
                    .error(R.drawable.ic_baseline_broken_image_24);

            requestBuilder.transition(DrawableTransitionOptions.withCrossFade()).into(cvh.imageView);

            // contains and indexOf use PhotoItem.equals, which compares URIs, so a photo selected
            // before a reload still shows its number after it.
            if (!selectedPhotos.contains(photo)) {
                cvh.textView.setVisibility(View.GONE);
            } else {
                final int positionInList = selectedPhotos.indexOf(photo);
                cvh.textView.setVisibility(View.VISIBLE);
                cvh.textView.setText(String.valueOf(positionInList + 1));
            }

            // A new listener is built on each bind so it refers to the photo now at this position
            // rather than one from a recycled binding.
            cvh.itemView.setOnClickListener(new PickPhotoClickListener(this, photo, cvh));

            float alpha = 1f;
            // Dimming applies only when both bounds are positive and form a valid window. For
            // example, with dateFrom = 100 and dateTo = 200, a photo dated 250 gets alpha 0.5,
            // while with dateFrom = 0 nothing is dimmed.
            if (dateFrom > 0 && dateTo > 0 && dateFrom < dateTo && (photo.dateTaken < dateFrom || photo.dateTaken > dateTo)) {
                // dim photos outside the date range
                alpha = 0.5f;
            }

            // Alpha is set on every bind, so a recycled view never keeps the dimming from its
            // previous photo.
            cvh.imageView.setAlpha(alpha);
        }

        @NonNull
        @Override
        /**
         * Initializes the view holder
         */
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail_selectable, parent, false);
            return new RemarkViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pick_photos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // URIs are collected in selection order, so the receiver gets them in the order the
            // user tapped them.
            final List<String> urlString = new ArrayList<>();
            for (PhotoItem photoItem : selectedPhotos) {
                urlString.add(photoItem.uri.toString());
            }
            final Bundle result = new Bundle();
            result.putStringArrayList("RESULT_PHOTOS", new ArrayList<>(urlString));
            // The result goes to the parent fragment manager under "PICK_MEDIA_RESULT". A listener
            // must be registered there with that key to receive it.
            getParentFragmentManager().setFragmentResult("PICK_MEDIA_RESULT", result);
            NavHostFragment.findNavController(this).navigateUp();
            return true;
        } else if (item.getItemId() == R.id.action_browse) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 is matched in onActivityResult, which returns the picked URI.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser pick returns only its one URI; the grid selection is not included.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String link = uri.toString();
                final List<String> urlString = new ArrayList<>(Collections.singletonList(link));
                final Bundle result = new Bundle();
                result.putStringArrayList("RESULT_PHOTOS", new ArrayList<>(urlString));
                getParentFragmentManager().setFragmentResult("PICK_MEDIA_RESULT", result);
                NavHostFragment.findNavController(this).navigateUp();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 2 matches the request made in onResume.
        if (requestCode == 2) {
            // The actual permission state is checked again rather than grantResults, so loading
            // starts only if every required permission is now held.
            if (hasPermissions(getRequiredPermissions())) {
                ((TextView) binding.textViewNoData).setHint(R.string.no_photos);
                loadPhotos();
            } else {
                ((TextView) binding.textViewNoData).setHint(R.string.permisions_not_granted);
                ((TextView) binding.textViewNoData).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both version checks run in sequence and the later match wins. API 29 adds
     * ACCESS_MEDIA_LOCATION, and API 33 replaces READ_EXTERNAL_STORAGE with READ_MEDIA_IMAGES.
     */
    public final String[] getRequiredPermissions() {
        String[] permission = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = new String[] {
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } // API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[] {
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        }
        return permission;
    }

}
