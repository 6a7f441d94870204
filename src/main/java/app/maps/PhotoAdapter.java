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

import imaging.GlideHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails come from the differ's current list, which is built from each Photo's id and author.
 */
public class PhotoAdapter extends RecyclerView.e_2<PhotoAdapter.PhotoViewHolder> {

    public static final androidx.recyclerview.widget.q_2.d_2<PhotoReferenceData> DIFF_CALLBACK = new androidx.recyclerview.widget.q_2.d_2<PhotoReferenceData>() {
        @Override
        public boolean a(PhotoReferenceData oldItem, PhotoReferenceData newItem) {
            return true;
        }

        @Override
        public boolean b(PhotoReferenceData oldItem, PhotoReferenceData newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final androidx.recyclerview.widget.d_2<PhotoReferenceData> differ = new androidx.recyclerview.widget.d_2<>(this, DIFF_CALLBACK);
    public final Fragment activity;
    public md.c_2 firestore;

    public Runnable pendingAction;

    public boolean fullWidth = false;

    @Override
    public int e() {
        // The count follows the differ's current list, so it changes only once a submitted list
        // has been applied.
        return differ.f.size();
    }

    @Override
    public PhotoViewHolder l(ViewGroup parent, int viewType) {
        View view = com.google.android.material.datepicker.h_2.a(parent, R.layout.image_thumbnail, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void k(final PhotoViewHolder holder, int position) {
        // Thumbnail path is users/{author}/photos/{thumb reference of id}.
        PhotoReferenceData ref = differ.f.get(position);
        md.i_2 storage = firestore.e()
                .e("users")
                .e(ref.author)
                .e("photos")
                .e(Photo.getThumbReference(ref.id));

        // Only widens the item; nothing in this method sets the width back for holders bound
        // later.
        if (fullWidth) {
            holder.a.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ((com.bumptech.glide.h_2) GlideHelper.applyErrorDrawable((com.bumptech.glide.h_2) com.bumptech.glide.c_2.g(activity)
                        .s(storage)
                        .c(),
                R.drawable.ic_baseline_broken_image_24))
                .N(holder.thumbnail);
        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoAdapter.this.onClick(holder.f());
            }
        });
    }

    /**
     * The gallery receives the whole current list plus the tapped index. The list must be
     * Serializable at runtime for the cast to succeed, and both extra keys must match what
     * GalleryActivity reads.
     */
    public void onClick(int position) {
        Intent intent = new Intent(activity.z0(), GalleryActivity.class);
        intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable)differ.f);
        intent.putExtra("EXTRA_CURRENT_ITEM", position);
        activity.M0(intent);
    }

    public PhotoAdapter(Fragment activity) {
        this.activity = activity;
        this.firestore = md.c_2.c();
    }

    /**
     * pendingAction is handed to the differ with this list, so assign it before calling.
     */
    public void setPhotos(List<Photo> photos) {
        ArrayList<PhotoReferenceData> data = new ArrayList<>();
        for (Photo photo : photos) {
            data.add(new PhotoReferenceData(photo.id, photo.author));
        }
        this.differ.b(data, pendingAction);
    }

    public class PhotoViewHolder extends RecyclerView.b0_2 {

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
