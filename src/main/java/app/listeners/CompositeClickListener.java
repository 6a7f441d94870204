/*
 * A single click listener class serves five kinds of item. Each constructor stores a fixed kind
 * code from 0 to 4, the object that owns the click (an adapter or helper) in target, and the
 * clicked item in data. onClick switches on kind and casts target and data back to the types that
 * constructor took, so the three fields must stay paired exactly as the constructors set them.
 * Kind 0 opens a place, kind 1 posts a region's bounds to the map view model and navigates, kind 2
 * routes a notification to its screen and marks it viewed, kind 3 starts a prepared intent, and
 * any other kind opens an abuse report for a comment.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.NotificationFB;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.ui.DiscoverFragment;
import com.milevio.garlera.ui.MapRegionsFragment;
import com.milevio.garlera.ui.NotificationsFragment;
import com.milevio.garlera.ui.MarkReadFailureListener;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;
import com.milevio.garlera.ui.gallery.GalleryActivity;
import com.milevio.garlera.ui.photos.EditPhotoActivity;
import com.milevio.garlera.ui.social.CommentsFragment;

import ui.abuse.ReportAbuseArgs;
import app.map.MountainRegion;
import app.viewmodel.MapViewModel;
import androidx.navigation.NavDirections;
import social.engage.CommentsAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;

public final class CompositeClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch. Values 0 to 3 have their own cases, and every other value falls
     * to the comment-report branch, which only the kind 4 constructor produces.
     */
    public final int kind;
    /**
     * Typed Object so that one class can hold all five pairs. A target that does not match its
     * kind makes the cast in onClick throw ClassCastException.
     */
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DiscoverFragment.ResultsAdapter resultsAdapter = (DiscoverFragment.ResultsAdapter) target;
                Place place = (Place) data;

                // The place id is turned into a string because the navigation argument takes a
                // String.
                NavDirections directions = MainNavDirections.actionGlobalNavPlace(place.getPlaceId().toString());
                DiscoverFragment discoverFragment = resultsAdapter.fragment;

                NavHostFragment.findNavController(discoverFragment).navigate(directions);

                break;
            }
            case 1: {
                MapRegionsFragment.MapRegionAdapter adapter = (MapRegionsFragment.MapRegionAdapter) target;
                MountainRegion mountainRegion = (MountainRegion) data;

                MapRegionsFragment fragment = adapter.fragment;
                MapViewModel viewModel = fragment.updatesViewModel;

                // Mapbox's LatLngBounds.from takes north, east, south, west in that order, so the
                // max latitude and longitude go first, e.g. maxLat 47.5, maxLng 11.2, minLat 46.9,
                // minLng 10.4.
                LatLngBounds bounds = LatLngBounds.from(mountainRegion.maxLat, mountainRegion.maxLng, mountainRegion.minLat, mountainRegion.minLng);
                // The region reaches the map only through this view-model event; the navigation
                // below carries no arguments.
                viewModel.postEvent(new MapViewModel.Event(bounds));
                NavDirections directions = MainNavDirections.toPopupToDiscover();

                NavHostFragment.findNavController(fragment).navigate(directions);

                break;
            }
            case 2: {
                NotificationsFragment.NotificationsAdapter owner = (NotificationsFragment.NotificationsAdapter) target;
                NotificationFB notification = (NotificationFB) data;

                NotificationParams.NotificationType notificationType = notification.getNotificationType();
                // With no type, this break leaves the outer case, so there is no navigation and
                // the viewed update below does not run.
                if (notificationType == null) {
                    break;
                }
                // Branches on the enum's declaration order, so reordering the NotificationType
                // constants would send notifications to other screens.
                switch (notificationType.ordinal()) {
                    case 0: {
                        String userId = notification.userId;
                        MainNavDirections.ActionGlobalUserFragment directions = MainNavDirections.actionGlobalUserFragment(userId);
                        String notificationId = notification.notificationId;
                        // The id goes to the destination only when it exists and the notification
                        // is still unviewed.
                        if (notificationId != null) {
                            if (!notification.isViewed()) {
                                (directions).arguments.put("notificationId", notificationId);
                            }
                        }
                        NavHostFragment.findNavController(owner.fragment).navigate(directions);

                        break;
                    }
                    // Ordinals 1, 2 and 3 share the activity branch through fall-through.
                    case 1: {
                        // fall through
                    }
                    case 2: {
                        // fall through
                    }
                    case 3: {
                        String assetOwnerId = notification.assetOwnerId;
                        String activityId = notification.activityId;
                        String commentId = notification.commentId;

                        MainNavDirections.ActionGlobalHike directions = MainNavDirections.actionGlobalHike();
                        // The arguments map is filled directly: uid is the asset owner and
                        // externalId is the activity id.
                        directions.arguments.put("uid", assetOwnerId);
                        directions.arguments.put("externalId", activityId);
                        String notificationId2 = notification.notificationId;
                        // commentId is optional, so the key is added only when the notification
                        // refers to a comment.
                        if (commentId != null) {
                            (directions).arguments.put("commentId", commentId);
                        }
                        if (notificationId2 != null) {
                            if (!notification.isViewed()) {
                                (directions).arguments.put("notificationId", notificationId2);
                            }
                        }
                        NavHostFragment.findNavController(owner.fragment).navigate(directions);

                        break;
                    }
                    case 4: {
                        // fall through
                    }
                    // Ordinals 4 and 5 open the gallery on a one-photo list built from the photo
                    // id and its owner.
                    case 5: {
                        String photoId = notification.photoId;
                        String assetOwnerId = notification.assetOwnerId;
                        PhotoReferenceData photo = new PhotoReferenceData(photoId, assetOwnerId);
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached when the click arrives.
                        Intent intent = new Intent(owner.fragment.requireContext(), GalleryActivity.class);
                        // The cast selects the Serializable overload of putExtra; the singleton
                        // list itself is serializable.
                        intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable) Collections.singletonList(photo));
                        String commentId = notification.commentId;
                        if (commentId != null) {
                            intent.putExtra("EXTRA_COMMENT_ID", commentId);
                        }
                        if (notification.notificationId != null) {
                            if (!notification.isViewed()) {
                                intent.putExtra("notificationId", notification.notificationId);
                            }
                        }
                        owner.fragment.startActivity(intent);

                        break;
                    }
                    case 6: {
                        // fall through
                    }
                    // Ordinals 6 and 7 navigate to the user's own profile with no arguments.
                    case 7: {
                        NotificationsFragment fragment = owner.fragment;

                        NavHostFragment.findNavController(fragment).navigate(R.id.myProfileFragment, null, null);
                        break;
                    }
                    // Unlisted ordinals navigate nowhere but still reach the viewed update below.
                    default: {
                        break;
                    }
                }
                // After any non-null type, including unlisted ones, the notification document's
                // viewed field is set to true when the notification has an id. markAsViewed updates the list without waiting for
                // that write. Write failures go to MarkReadFailureListener.
                MarkReadFailureListener markReadFailureListener = new MarkReadFailureListener(owner);

                if (notification.notificationId != null) {
                    // The path is users/{current uid}/notifications/{notification id}, so the
                    // fragment's currentUser must be non-null here.
                    owner.fragment.firestore.collection("users").document(owner.fragment.currentUser.getUid())
                            .collection("notifications").document(notification.notificationId)
                            .update("viewed", Boolean.TRUE).addOnFailureListener(markReadFailureListener);
                }
                owner.fragment.markAsViewed(notification);

                break;
            }
            case 3: {
                EditPhotoActivity.PlaceChipRemover placeChipRemover = (EditPhotoActivity.PlaceChipRemover) target;
                Intent intent = (Intent) data;

                // The intent is built by whoever created the listener; this branch only launches
                // it from the helper's activity.
                placeChipRemover.activity.startActivity(intent);
                break;
            }
            default: {
                CommentsAdapter adapter = (CommentsAdapter) target;
                Comment comment = (Comment) data;

                // target must be a CommentsListAdapter, not just any CommentsAdapter, or this cast
                // throws.
                CommentsFragment commentsFragment = ((CommentsFragment.CommentsListAdapter) adapter).fragment;

                Context context = commentsFragment.requireContext();
                Intent intent = new Intent(context, ReportAbuseActivity.class);

                // This requires a signed-in user.
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

                // The path is {entityId}/comments/{comment id}/abuse/{uid}, which gives one abuse
                // document per user per comment. firestore.document needs entityId to be a
                // document path with an even number of segments.
                String abuseDocumentPath = commentsFragment.firestore.document(commentsFragment.entityId).collection("comments").document(comment.id).collection("abuse").document(userId).getPath();

                HashMap<String, Object> map = new HashMap<>();
                if (abuseDocumentPath == null) {
                    throw new IllegalArgumentException("Argument \"abuseDocumentPath\" is marked as non-null but was passed a null value.");
                } else {
                    map.put("abuseDocumentPath", abuseDocumentPath);
                    // The path is handed over as a ReportAbuseArgs bundle in the intent extras,
                    // not as a separate extra.
                    intent.putExtras((new ReportAbuseArgs(map)).toBundle());

                    commentsFragment.startActivity(intent);

                    break;
                }
            }
        }
    }

    /**
     * Each constructor fixes kind to match its parameter types, and kind is final, so a listener
     * keeps the same branch for its whole life.
     */
    public CompositeClickListener(DiscoverFragment.ResultsAdapter resultsAdapter, Place place) {
        this.kind = 0;
        target = resultsAdapter;
        data = place;
    }

    public CompositeClickListener(MapRegionsFragment.MapRegionAdapter adapter, MountainRegion mountainRegion) {
        this.kind = 1;
        target = adapter;
        data = mountainRegion;
    }

    public CompositeClickListener(NotificationsFragment.NotificationsAdapter owner, NotificationFB notification) {
        this.kind = 2;
        target = owner;
        data = notification;
    }

    public CompositeClickListener(EditPhotoActivity.PlaceChipRemover placeChipRemover, Intent intent) {
        this.kind = 3;
        target = placeChipRemover;
        data = intent;
    }

    public CompositeClickListener(CommentsAdapter adapter, Comment comment) {
        this.kind = 4;
        target = adapter;
        data = comment;
    }
}
