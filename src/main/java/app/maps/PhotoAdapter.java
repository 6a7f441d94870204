/*
 * Shows photo thumbnails in a RecyclerView. setPhotos reduces each photo to an id and author and
 * hands the list to an AsyncListDiffer, whose current list drives the count, binding and clicks.
 * Binding builds a Firebase Storage path to the thumbnail and loads it with Glide. A click opens
 * the gallery with the whole list and the tapped index.
 */
package app.maps;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.ui.gallery.GalleryActivity;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * Items are matched with equals. Contents always count as unchanged, so a matched item is not
     * rebound because of an update.
     */
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<PhotoReferenceData> DIFF_CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<PhotoReferenceData>() {
        @Override
        public boolean areContentsTheSame(PhotoReferenceData oldItem, PhotoReferenceData newItem) {
            return true;
        }

        @Override
        public boolean areItemsTheSame(PhotoReferenceData oldItem, PhotoReferenceData newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * The differ computes changes off the main thread and then notifies this adapter, so its
     * current list can lag just behind the most recent submission.
     */
    public final androidx.recyclerview.widget.AsyncListDiffer<PhotoReferenceData> differ = new androidx.recyclerview.widget.AsyncListDiffer<>(this, DIFF_CALLBACK);
    public final Fragment activity;
    public com.google.firebase.storage.FirebaseStorage firestore;

    /**
     * Passed to submitList as the commit callback, so it runs once the submitted list is in place;
     * null means nothing runs.
     */
    public Runnable pendingAction;

    /**
     * When true, each bound item is stretched to the parent's width; when false, the layout's own
     * width is left as it is.
     */
    public boolean fullWidth = false;

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        PhotoReferenceData ref = differ.getCurrentList().get(position);
        // For author "a1", the path is users/a1/photos/ followed by Photo.getThumbReference of the
        // id.
        com.google.firebase.storage.StorageReference storage = firestore.getReference()
                .child("users")
                .child(ref.author)
                .child("photos")
                .child(Photo.getThumbReference(ref.id));

        if (fullWidth) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The image is center-cropped into the thumbnail, and the broken-image drawable is shown
        // if loading fails.
        com.bumptech.glide.Glide.with(activity)
                        .load(storage)
                        .centerCrop()
                .error(R.drawable.ic_baseline_broken_image_24)
                .into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after items move.
                PhotoAdapter.this.onClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The gallery receives the differ's whole current list under EXTRA_PHOTOS_REFERENCES and the
     * tapped index under EXTRA_CURRENT_ITEM.
     */
    public void onClick(int position) {
        Intent intent = new Intent(activity.requireContext(), GalleryActivity.class);
        intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable)differ.getCurrentList());
        intent.putExtra("EXTRA_CURRENT_ITEM", position);
        activity.startActivity(intent);
    }

    public PhotoAdapter(Fragment activity) {
        this.activity = activity;
        this.firestore = com.google.firebase.storage.FirebaseStorage.getInstance();
    }

    /**
     * Order is kept; an empty list clears the adapter once the diff is applied.
     */
    public void setPhotos(List<Photo> photos) {
        ArrayList<PhotoReferenceData> data = new ArrayList<>();
        for (Photo photo : photos) {
            data.add(new PhotoReferenceData(photo.id, photo.author));
        }
        this.differ.submitList(data, pendingAction);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final CircularProgressIndicator progress;
        public final ImageView thumbnail;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            progress = itemView.findViewById(R.id.progressBar);
            ImageView imageViewAccessLevel = itemView.findViewById(R.id.imageViewAccessLevel);
        }
    }
}
