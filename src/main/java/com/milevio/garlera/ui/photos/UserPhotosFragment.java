/*
 * Shows one user's photos in a grid and lets the signed-in user upload new ones. onViewCreated
 * builds a Firestore query; loadPhotos runs it on every resume and after each upload batch, sorts
 * the results and passes them through photoDiffer to PhotoAdapter. uploadPhotos takes URIs from
 * the navigation arguments or the "PICK_MEDIA_RESULT" fragment result, tracks each in uploads as a
 * PendingPhoto and processes it on executor. The package's callback classes then call
 * finishUpload, which reloads the grid once the batch is finished. onCreateView must run first,
 * since it sets viewModel, firestore, prefs, executor and binding, which the later methods use.
 */
package com.milevio.garlera.ui.photos;

import com.milevio.garlera.databinding.FragmentPhotosBinding;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.model.beldalin.ValueMapper;
import com.milevio.garlera.ui.BaseSignedInFragment;

import app.listeners.FragmentClickListener;
import app.listeners.ImageViewHolder;
import app.mapstyle.ActivityPhotosJob;
import app.photo.PendingPhoto;
import app.photo.PhotoProcessor;
import app.viewmodel.MapViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import photos.PhotoUploadCompleteListener;
import photos.UserPhotosFragmentArgs;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class UserPhotosFragment extends BaseSignedInFragment {

    /**
     * Items are matched by id; contents count as the same when accessLevel and uploaded match, so
     * changes to other fields don't rebind a cell.
     */
    public static final DiffUtil.ItemCallback<Photo> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Photo>() {
                @Override
                public boolean areItemsTheSame(@NonNull Photo oldItem, @NonNull Photo newItem) {
                    return oldItem.id.equals(newItem.id);
                }

                @Override
                public boolean areContentsTheSame(@NonNull Photo oldItem, @NonNull Photo newItem) {
                    return Objects.equals(oldItem.accessLevel, newItem.accessLevel) && oldItem.uploaded.equals(newItem.uploaded);
                }
            };

    /**
     * Set in onCreate only on first creation, so a restored fragment doesn't upload again;
     * consumed and cleared in onViewCreated.
     */
    public List<String> pendingPhotoPaths;
    public MapViewModel viewModel;
    public FirebaseFirestore firestore;
    public FirebaseStorage storage;
    public SharedPreferences prefs;
    public ExecutorService executor;
    public FragmentPhotosBinding binding;
    public Query photosQuery;
    public Context context;
    public String userId;
    public PhotoAdapter adapter;
    /**
     * Holds the only list PhotoAdapter reads: getItemCount and onBindViewHolder both take items
     * from its current list.
     */
    public final AsyncListDiffer<Photo> photoDiffer;
    /**
     * Mapped from the same loaded photos and passed to the gallery by OpenGalleryClickListener, so
     * positions in it match grid positions.
     */
    public List<PhotoReferenceData> photos;
    /**
     * Every PendingPhoto started by uploadPhotos; finishUpload scans all of them to decide whether
     * uploading is done.
     */
    public List<PendingPhoto> uploads = new LinkedList<>();
    /**
     * Runs after photoDiffer commits a list: the view in binding.textViewNoData shows only when the list is
     * empty, and the loading bar started in loadPhotos is hidden.
     */
    public Runnable updateEmptyState = new Runnable() {
        @Override
        public void run() {
            ((TextView) binding.textViewNoData).setVisibility(photoDiffer.getCurrentList().isEmpty() ? View.VISIBLE : View.GONE);
            ((LinearProgressIndicator) binding.progressIndicator).hide();
        }
    };

    public UserPhotosFragment() {
        new ArrayList<>();
        // The adapter is created before photoDiffer because the differ is bound to it and sends
        // list updates to it.
        adapter = new PhotoAdapter();
        photoDiffer = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] addPhotos = UserPhotosFragmentArgs.fromBundle(getArguments()).getAddPhotos();
        if (addPhotos != null && savedInstanceState == null) {
            pendingPhotoPaths = Arrays.asList(addPhotos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        firestore = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        executor = Executors.newCachedThreadPool();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int spacing = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
        int thumbWidthSpace = getResources().getDimensionPixelSize(R.dimen.thumbnail_width) + spacing;
        // Columns that fit in the screen width: for width 1080, spacing 8 and thumbnail width 120,
        // (1080 - 8) / 128 = 8 columns.
        int spanCount = (metrics.widthPixels - spacing) / thumbWidthSpace;

        binding = FragmentPhotosBinding.inflate(getLayoutInflater());

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).addItemDecoration(new GridSpacingDecoration(spacing, spanCount));

        ((FloatingActionButton) binding.fab).setOnClickListener(new FragmentClickListener(this));
        // With no uid argument the fragment shows the signed-in user's own photos.
        userId = UserPhotosFragmentArgs.fromBundle(getArguments()).getUid();
        if (userId == null) {
            userId = getCurrentUser().getUid();
        }
        // Viewing another user's photos hides the upload button and the auto-publish switch.
        if (!TextUtils.equals(userId, getCurrentUser().getUid())) {
            ((FloatingActionButton) binding.fab).setVisibility(View.GONE);
            ((SwitchMaterial) binding.switchAutoPublish).setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The viewer's level starts at PUBLIC, becomes FRIENDS for a user in viewModel.friendIds,
        // and PRIVATE for one's own profile; the query keeps photos whose accessLevel is at least
        // this level.
        int accessLevel = LocationAccessType.PUBLIC.level;
        List<String> friendIds = viewModel.friendIds.getValue();
        if (friendIds != null && friendIds.contains(userId))
            accessLevel = LocationAccessType.FRIENDS.level;
        if (getCurrentUser() != null && userId.equals(getCurrentUser().getUid()))
            accessLevel = LocationAccessType.PRIVATE.level;

        // Firestore needs the field used in a range filter to be the first orderBy, so results
        // come ordered by accessLevel and only then by date.
        photosQuery = firestore.collection("users")
                .document(userId)
                .collection("photos")
                .orderBy("accessLevel")
                .whereGreaterThanOrEqualTo("accessLevel", accessLevel)
                .orderBy("date", Query.Direction.DESCENDING);

        // Registered with the view's lifecycle owner, so the listener is removed when the view is
        // destroyed; each result starts one upload batch.
        getParentFragmentManager().setFragmentResultListener("PICK_MEDIA_RESULT", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String key, @NonNull Bundle result) {
                ArrayList<String> photoUris = result.getStringArrayList("RESULT_PHOTOS");
                uploadPhotos(photoUris);
            }
        });

        // Runs once for the URIs from the navigation arguments, after the result listener is set
        // up.
        if (pendingPhotoPaths != null) {
            uploadPhotos(pendingPhotoPaths);
            pendingPhotoPaths = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The saved preference falls back to a boolean resource when unset. The change listener is
        // removed before setChecked, so restoring the switch doesn't write the value back; only
        // user toggles are saved.
        boolean autoPublishPhotos = prefs.getBoolean("AUTO_PUBLISH_PHOTOS", context.getResources().getBoolean(R.bool.default_auto_publish_photos));
        ((SwitchMaterial) binding.switchAutoPublish).setOnCheckedChangeListener(null);
        ((SwitchMaterial) binding.switchAutoPublish).setChecked(autoPublishPhotos);
        ((SwitchMaterial) binding.switchAutoPublish).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("AUTO_PUBLISH_PHOTOS", isChecked).apply();
            }
        });

        // Reloads on every resume, so photos changed elsewhere show up when the user returns.
        loadPhotos();
    }

    /**
     * Shows the loading bar; updateEmptyState hides it once the differ commits the new list.
     */
    public final void loadPhotos() {
        ((LinearProgressIndicator) binding.progressIndicator).show();

        final Task<QuerySnapshot> query = photosQuery.get();

        // Runs on the main thread so the differ and views are updated there.
        query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                Context context = UserPhotosFragment.this.getContext();
                // A null context means the fragment was detached before the query returned, so the
                // result is dropped.
                if (context == null)
                    return;

                QuerySnapshot value = (QuerySnapshot) result;

                // Each Photo gets its Firestore document id, which DIFF_CALLBACK uses to match
                // items. The local date sort gives date order across access levels, which the
                // query's accessLevel-first order does not.
                List<Photo> photos = new ArrayList<>();
                for (QueryDocumentSnapshot document : value) {
                    Photo newPhoto = document.toObject(Photo.class);
                    newPhoto.id = document.getId();
                    photos.add(newPhoto);
                }
                // Order photos by date
                photos.sort(new Photo.DateComparator());
                UserPhotosFragment.this.photos = (List<PhotoReferenceData>) photos.stream().map(ValueMapper.photoReferenceMapper).collect(Collectors.toList());

                // The same sorted list feeds the grid, and its mapped copy feeds the gallery, so
                // the two stay aligned.
                photoDiffer.submitList(photos, updateEmptyState);
            }
        });
        query.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 1 with RESULT_OK and a data URI; any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri mediaUri = data.getData();

                    final Runnable processTask = new PhotoProcessor(requireContext(),
                            mediaUri,
                            new PhotoProcessor.ProcessCallback() {

                                @Override
                                public void onSuccess2(Photo photo, byte[] bitmapBytes, byte[] bitmapThumbBytes, Bitmap bitmap) {
                                    photo.author = userId;
                                    // The document is keyed by the photo's id under the user's
                                    // photos collection.
                                    final DocumentReference document = firestore.collection("users").document(userId).collection("photos").document(photo.id);
                                    // Uploads the full-size bytes to Storage first;
                                    // PhotoWriteContinuation writes the Firestore document only
                                    // after that upload succeeds.
                                    Task<Void> writeMetaTask = storageRef(photo)
                                            .child(photo.getFullReference())
                                            .putBytes(bitmapBytes)
                                            .continueWithTask(new PhotoWriteContinuation(UserPhotosFragment.this, document, photo));
                                    // The thumbnail bytes are passed to
                                    // PhotoUploadCompleteListener rather than uploaded here.
                                    writeMetaTask.addOnCompleteListener(new PhotoUploadCompleteListener(UserPhotosFragment.this, photo, bitmapThumbBytes));
                                    writeMetaTask.addOnFailureListener(failureListener);
                                }

                                @Override
                                public void onError(@NonNull Exception e) {
                                    failureListener.onFailure(e);
                                }
                            });
                    // Execute photo task in background
                    executor.submit(processTask);
                }
            }
        }
    }

    /**
     * Shows the progress spinner and disables the upload button until finishUpload sees the batch
     * finished. Each URI gets its own PendingPhoto and PhotoProcessor task on executor, so photos
     * are processed in parallel.
     */
    public final void uploadPhotos(List<String> photoUris) {
        ((CircularProgressIndicator) binding.progressBar).show();
        ((FloatingActionButton) binding.fab).setEnabled(false);

        for (String photoUri : photoUris) {
            Uri media = Uri.parse(photoUri);
            PendingPhoto pending = new PendingPhoto(photoUri);
            uploads.add(pending);

            final Runnable processTask = new PhotoProcessor(requireContext(), media, new PhotoUploadCallback(this, pending));
            executor.submit(processTask);
        }
    }

    /**
     * Called once per upload outcome. After a success (state 4) it starts an ActivityPhotosJob
     * when the photo has activities. It then restores the controls and reloads only if every entry
     * in uploads reports finished.
     */
    public static void finishUpload(UserPhotosFragment fragment, PendingPhoto pending) {
        if (pending.state == 4) {
            Photo photo = pending.photo;
            if (!photo.getActivities().isEmpty()) {
                fragment.executor.submit(new ActivityPhotosJob(fragment.context, photo.getActivities(), photo.id));
            }
        }

        // Example: three uploads with two finished leaves done false, so the spinner stays until
        // the third finishes.
        boolean done = true;
        for (PendingPhoto item : fragment.uploads) {
            if (!item.isFinished()) {
                done = false;
            }
        }
        if (done) {
            ((CircularProgressIndicator) fragment.binding.progressBar).hide();
            ((FloatingActionButton) fragment.binding.fab).setEnabled(true);
            fragment.loadPhotos();
        }
    }

    /**
     * Storage layout is users/<author>/photos; the full and thumbnail references of a photo are
     * children of this path.
     */
    public final StorageReference storageRef(Photo photo) {
        return storage.getReference()
                .child("users")
                .child(photo.author)
                .child("photos");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for onResume's resource lookup and for ActivityPhotosJob in finishUpload.
        this.context = context;
    }

    /**
     * Inner class, so it reads photoDiffer and storageRef from the fragment; the fragment field
     * lets OpenGalleryClickListener reach the fragment's photos.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {
        final UserPhotosFragment fragment = UserPhotosFragment.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View photoCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail, parent, false);
            return new ImageViewHolder(photoCard);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
            final ImageViewHolder holder = (ImageViewHolder) _holder;

            // Width is forced to MATCH_PARENT so each thumbnail fills its grid column.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            final Photo item = photoDiffer.getCurrentList().get(position);

            // Glide loads the thumbnail straight from its Storage reference, center-cropped, and
            // shows the broken-image icon on error.
            StorageReference imageRef = storageRef(item).child(item.getThumbReference());
            Glide.with(UserPhotosFragment.this)
                    .load(imageRef)
                    .centerCrop().error(R.drawable.ic_baseline_broken_image_24)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);

            holder.itemView.setOnClickListener(new OpenGalleryClickListener(this, holder));

            // The access icon shows for a parsed type other than FRIENDS; a null result or FRIENDS
            // hides it, so rebinding a reused holder resets it.
            LocationAccessType accessType = LocationAccessType.forName(item.access, null);
            if (accessType != null && accessType != LocationAccessType.FRIENDS) {
                holder.accessLevelImage.setVisibility(View.VISIBLE);
                holder.accessLevelImage.setImageResource(accessType.iconRes);
            } else {
                holder.accessLevelImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return photoDiffer.getCurrentList().size();
        }

    }

    /**
     * Adds fixed spacing between grid cells.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            int row = position / spanCount;

            // Every cell gets spacing on its right and bottom edges only, whatever its row or
            // column.
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
