/*
 * Holds the views of one activity card in a RecyclerView list and fills in its nearby users and
 * photo thumbnails. The constructor looks up every required child view and builds the binding, or
 * throws naming the first view it could not find. The binder must set activity before calling
 * showNearbyUsers, whose asynchronous avatar loads compare against it to skip holders that were
 * rebound meanwhile. showPictureCount decides which picture slots are visible and loadPhotos fills
 * them from storage thumbnails, while the static getPhotoFile gives the cache path for a
 * downloaded photo.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.storage.StorageReference;
import com.milevio.garlera.R;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.User;

import java.util.List;
import java.util.Locale;

import com.milevio.garlera.databinding.ListItemActivityBinding;
import com.bumptech.glide.request.RequestOptions;
import app.maps.UserRepository;
import com.milevio.garlera.databinding.LayoutNearbyUsersBinding;
import com.milevio.garlera.databinding.IncludeSocialBinding;

public class ActivityViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by whoever binds the holder; showNearbyUsers reads it when called and again inside each
     * avatar callback, so it must be non-null by then.
     */
    public IActivity activity;
    /**
     * Assigned only when every view lookup in the constructor succeeds, so any constructed holder
     * has a complete binding.
     */
    public ListItemActivityBinding binding;
    /**
     * The five avatar slots of the nearby users row in display order; its length caps how many
     * avatars show before the "+N" label takes over.
     */
    public ImageView[] pictureViews;
    /**
     * Fetched once per holder through UserRepository.getInstance and used to load each nearby
     * user's profile.
     */
    public final UserRepository userRepository;

    /**
     * Initializes everything with View references needed for later updates
     */
    public ActivityViewHolder(View itemView) {
        super(itemView);
        // id always names the view about to be looked up, so when a lookup returns null and the
        // nesting falls through, the throw below reports exactly that view.
        int id = R.id.imageViewAvatar;
        ImageView imageViewAvatar = ViewBindings.findChildViewById(itemView, R.id.imageViewAvatar);
        if (imageViewAvatar != null) {
            id = R.id.imageViewBadge;
            ImageView imageViewBadge = ViewBindings.findChildViewById(itemView, R.id.imageViewBadge);
            if (imageViewBadge != null) {
                id = R.id.imageViewPicture1;
                ImageView imageViewPicture1 = ViewBindings.findChildViewById(itemView, R.id.imageViewPicture1);
                if (imageViewPicture1 != null) {
                    id = R.id.imageViewPicture2;
                    ImageView imageViewPicture2 = ViewBindings.findChildViewById(itemView, R.id.imageViewPicture2);
                    if (imageViewPicture2 != null) {
                        id = R.id.imageViewPicture3;
                        ImageView imageViewPicture3 = ViewBindings.findChildViewById(itemView, R.id.imageViewPicture3);
                        if (imageViewPicture3 != null) {
                            id = R.id.imageViewPreview;
                            ImageView imageViewPreview = ViewBindings.findChildViewById(itemView, R.id.imageViewPreview);
                            if (imageViewPreview != null) {
                                id = R.id.imageViewSync;
                                ImageView imageViewSync = ViewBindings.findChildViewById(itemView, R.id.imageViewSync);
                                if (imageViewSync != null) {
                                    id = R.id.includeNearbyUsers;
                                    View includeNearbyUsers = ViewBindings.findChildViewById(itemView, R.id.includeNearbyUsers);
                                    if (includeNearbyUsers != null) {
                                        // Included layouts get their own binding, built from the
                                        // root view just found.
                                        LayoutNearbyUsersBinding nearbyUsersBinding = LayoutNearbyUsersBinding.bind(includeNearbyUsers);
                                        id = R.id.includeSocial;
                                        View includeSocial = ViewBindings.findChildViewById(itemView, R.id.includeSocial);
                                        if (includeSocial != null) {
                                            IncludeSocialBinding socialBinding = IncludeSocialBinding.bind(includeSocial);
                                            id = R.id.layoutPicture3;
                                            FrameLayout layoutPicture3 = ViewBindings.findChildViewById(itemView, R.id.layoutPicture3);
                                            if (layoutPicture3 != null) {
                                                id = R.id.layoutPictures;
                                                LinearLayout layoutPictures = ViewBindings.findChildViewById(itemView, R.id.layoutPictures);
                                                if (layoutPictures != null) {
                                                    id = R.id.metricsLayout;
                                                    ChipGroup metricsLayout = ViewBindings.findChildViewById(itemView, R.id.metricsLayout);
                                                    if (metricsLayout != null) {
                                                        id = R.id.textViewActivityName;
                                                        TextView textViewActivityName = ViewBindings.findChildViewById(itemView, R.id.textViewActivityName);
                                                        if (textViewActivityName != null) {
                                                            id = R.id.textViewActivityStatus;
                                                            TextView textViewActivityStatus = ViewBindings.findChildViewById(itemView, R.id.textViewActivityStatus);
                                                            if (textViewActivityStatus != null) {
                                                                id = R.id.textViewCalories;
                                                                TextView textViewCalories = ViewBindings.findChildViewById(itemView, R.id.textViewCalories);
                                                                if (textViewCalories != null) {
                                                                    id = R.id.textViewDescription;
                                                                    TextView textViewDescription = ViewBindings.findChildViewById(itemView, R.id.textViewDescription);
                                                                    if (textViewDescription != null) {
                                                                        id = R.id.textViewDistance;
                                                                        TextView textViewDistance = ViewBindings.findChildViewById(itemView, R.id.textViewDistance);
                                                                        if (textViewDistance != null) {
                                                                            id = R.id.textViewDuration;
                                                                            TextView textViewDuration = ViewBindings.findChildViewById(itemView, R.id.textViewDuration);
                                                                            if (textViewDuration != null) {
                                                                                id = R.id.textViewElevationGain;
                                                                                TextView textViewElevationGain = ViewBindings.findChildViewById(itemView, R.id.textViewElevationGain);
                                                                                if (textViewElevationGain != null) {
                                                                                    id = R.id.textViewElevationLoss;
                                                                                    TextView textViewElevationLoss = ViewBindings.findChildViewById(itemView, R.id.textViewElevationLoss);
                                                                                    if (textViewElevationLoss != null) {
                                                                                        id = R.id.textViewHR;
                                                                                        TextView textViewHR = ViewBindings.findChildViewById(itemView, R.id.textViewHR);
                                                                                        if (textViewHR != null) {
                                                                                            id = R.id.textViewMET;
                                                                                            TextView textViewMET = ViewBindings.findChildViewById(itemView, R.id.textViewMET);
                                                                                            if (textViewMET != null) {
                                                                                                id = R.id.textViewMorePhotos;
                                                                                                TextView textViewMorePhotos = ViewBindings.findChildViewById(itemView, R.id.textViewMorePhotos);
                                                                                                if (textViewMorePhotos != null) {
                                                                                                    id = R.id.textViewSacScale;
                                                                                                    TextView textViewSacScale = ViewBindings.findChildViewById(itemView, R.id.textViewSacScale);
                                                                                                    if (textViewSacScale != null) {
                                                                                                        id = R.id.textViewSubtitle;
                                                                                                        TextView textViewSubtitle = ViewBindings.findChildViewById(itemView, R.id.textViewSubtitle);
                                                                                                        if (textViewSubtitle != null) {
                                                                                                            id = R.id.textViewTitle;
                                                                                                            TextView textViewTitle = ViewBindings.findChildViewById(itemView, R.id.textViewTitle);
                                                                                                            if (textViewTitle != null) {
                                                                                                                // Reached only when all lookups succeed; the root is
                                                                                                                // cast to CardView, so this holder works only with
                                                                                                                // an item layout whose root is a CardView.
                                                                                                                binding = new ListItemActivityBinding((CardView) itemView, imageViewAvatar, imageViewBadge, imageViewPicture1, imageViewPicture2, imageViewPicture3, imageViewPreview, imageViewSync, nearbyUsersBinding, socialBinding, layoutPicture3, layoutPictures, metricsLayout, textViewActivityName, textViewActivityStatus, textViewCalories, textViewDescription, textViewDistance, textViewDuration, textViewElevationGain, textViewElevationLoss, textViewHR, textViewMET, textViewMorePhotos, textViewSacScale, textViewSubtitle, textViewTitle);
                                                                                                                // The avatar slots come from the nearby users
                                                                                                                // include and are gathered here once so
                                                                                                                // showNearbyUsers can index them.
                                                                                                                pictureViews = new ImageView[]{(ImageView) nearbyUsersBinding.imageViewUser1, (ImageView) nearbyUsersBinding.imageViewUser2, (ImageView) nearbyUsersBinding.imageViewUser3, (ImageView) nearbyUsersBinding.imageViewUser4, (ImageView) nearbyUsersBinding.imageViewUser5};
                                                                                                                userRepository = UserRepository.getInstance();
                                                                                                                // Returning here skips the exception below, which is
                                                                                                                // reached only when some lookup failed.
                                                                                                                return;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so a missing
        // textViewHR, for example, yields a message ending in that view's name.
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows up to five avatars of nearby users, each loaded asynchronously over a placeholder,
     * plus a "+N" count for the users beyond five.
     */
    public void showNearbyUsers(Context context, List<String> nearbyUsers) {
        // A null or empty list hides the whole row and leaves the avatar slots as they were.
        if (nearbyUsers == null || nearbyUsers.isEmpty()) {
            binding.includeNearbyUsers.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.includeNearbyUsers.getRoot().setVisibility(View.VISIBLE);
        int numUsers = nearbyUsers.size();
        LayoutNearbyUsersBinding nearbyUserBinding = binding.includeNearbyUsers;
        // The activity bound right now is captured, so each callback can check the holder still
        // shows it.
        final IActivity activity = this.activity;
        for (int i = 0; i < pictureViews.length; i++) {
            final ImageView picture = pictureViews[i];
            if (numUsers > i) {
                picture.setVisibility(View.VISIBLE);
                // The placeholder replaces any avatar left from an earlier binding of this
                // recycled view while the user loads.
                picture.setImageResource(R.drawable.climber);
                // The result is delivered on the main thread, which the view and Glide calls
                // inside the callback need.
                userRepository.loadUser(nearbyUsers.get(i)).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // skip if the holder was rebound to another activity meanwhile
                        if (user != null && ActivityViewHolder.this.activity.equals(activity) && user.thumb() != null) {
                            ((RequestBuilder) Glide.with(context).load(user.thumb()))
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(picture);
                        }
                    }
                });
            } else {
                // Slots past the end of the list are hidden; with 3 users, slots 4 and 5 go.
                picture.setVisibility(View.GONE);
            }
        }
        // Six or more users means some have no slot; with 8 users, five avatars show and the label
        // reads "+3".
        if (numUsers >= 6) {
            ((TextView) nearbyUserBinding.textViewMoreUsers).setVisibility(View.VISIBLE);
            ((TextView) nearbyUserBinding.textViewMoreUsers).setText(String.format(Locale.getDefault(), "+%d", numUsers - 5));
        } else {
            ((TextView) nearbyUserBinding.textViewMoreUsers).setVisibility(View.GONE);
        }
    }

    /**
     * Loads thumbnails of up to three photos into the picture slots and sets the "+N" label for
     * the rest.
     */
    public void loadPhotos(Context context, List<String> photos, StorageReference storageRef) {
        // An empty list returns before touching any view, leaving visibility to showPictureCount.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        ((RequestBuilder) Glide.with(context)
                .load(storageRef.child(Photo.getThumbReference(photos.get(0))))
                .error(R.drawable.ic_baseline_broken_image_24))
                .into(binding.imageViewPicture1);
        // Each of the first three photos loads its thumbnail reference, not the full image, into
        // its slot, with a broken image drawable on error; the second and third load only when the
        // list is long enough.
        if (photos.size() > 1) {
            ((RequestBuilder) Glide.with(context)
                    .load(storageRef.child(Photo.getThumbReference(photos.get(1))))
                    .error(R.drawable.ic_baseline_broken_image_24))
                    .into(binding.imageViewPicture2);
        }
        if (photos.size() > 2) {
            ((RequestBuilder) Glide.with(context)
                    .load(storageRef.child(Photo.getThumbReference(photos.get(2))))
                    .error(R.drawable.ic_baseline_broken_image_24))
                    .into(binding.imageViewPicture3);
        }
        // With 5 photos, three thumbnails show and the label reads "+2".
        if (photos.size() > 3) {
            binding.textViewMorePhotos.setVisibility(View.VISIBLE);
            binding.textViewMorePhotos.setText(String.format(Locale.getDefault(), "+%d", photos.size() - 3));
        } else {
            binding.textViewMorePhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which picture slots are visible for a photo count; it only toggles visibility and loads
     * nothing.
     */
    public void showPictureCount(int photoCount) {
        // Zero hides the whole picture row; a negative count takes the other path and shows like a
        // single photo.
        if (photoCount == 0) {
            binding.layoutPictures.setVisibility(View.GONE);
            return;
        }
        binding.layoutPictures.setVisibility(View.VISIBLE);
        // Every optional slot is reset to GONE first, so a recycled holder with fewer photos than
        // before does not keep extra slots showing.
        binding.imageViewPicture2.setVisibility(View.GONE);
        binding.imageViewPicture3.setVisibility(View.GONE);
        binding.textViewMorePhotos.setVisibility(View.GONE);
        binding.layoutPicture3.setVisibility(View.GONE);
        // imageViewPicture1 is never changed here, so it shows whenever the row does; for a count
        // of 2, picture 2 shows and the third frame stays hidden.
        if (photoCount > 1) {
            binding.imageViewPicture2.setVisibility(View.VISIBLE);
        }
        if (photoCount > 2) {
            // The third slot's frame and image are shown together.
            binding.layoutPicture3.setVisibility(View.VISIBLE);
            binding.imageViewPicture3.setVisibility(View.VISIBLE);
        }
        if (photoCount > 3) {
            // This only reveals the label; its "+N" text is set by loadPhotos.
            binding.textViewMorePhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The local copy of a photo, cache/photos/&lt;author&gt;_&lt;id&gt;.jpg: the full photo once
     * downloaded, then the decorated photo that is shared.
     */
    public static java.io.File getPhotoFile(Context context, String author, String photoId) {
        // The directory is created on first use, including any missing parents.
        java.io.File directory = new java.io.File(context.getCacheDir(), "photos");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The same author and id always give the same path; author "a" and id "b" give
        // photos/a_b.jpg under the cache directory.
        return new java.io.File(directory, author + "_" + photoId + ".jpg");
    }
}
