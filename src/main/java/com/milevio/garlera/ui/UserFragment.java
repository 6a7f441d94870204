/*
 * Shows one user's profile: the user document and up to 30 photos are read from Firestore once
 * when the view is created, then drawn by updateProfile and updatePhotos. When a signed-in viewer
 * looks at someone else's profile, onResume reads four relationship documents (friend, follower,
 * outgoing request, incoming request). When all four succeed it redraws the buttons and attaches
 * snapshot listeners, which onPause removes again. The flags isFriend, isFollowing, isRequestSent
 * and hasIncomingRequest are the shared state that updateFriendButtons turns into buttons. That
 * method also runs again whenever the activity-scoped view model's friend list changes. The
 * relationship references are assigned in onCreateView only for another user's profile, and
 * onResume checks the same condition before using them.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.WriteBatch;
import androidx.core.content.ContextCompat;
import app.databinding.UserProfileBinding;
import app.images.ImageRequests;
import app.listeners.UserClickListener;
import app.listeners.UserDocListener;
import app.listeners.UserDocumentListener;
import app.listeners.UserFragmentArgs;
import app.listeners.UserLocationListener;
import app.listeners.UserSettingsListener;
import timber.log.Timber;
import app.maps.Analytics;
import app.maps.RouteStats;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;
import subscriptions.ActivityType2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.units.DistanceUnits;
import app.viewmodel.MapViewModel;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.firestore.Friend;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Firestore failures from several tasks below are passed to the inherited failureListener rather
 * than handled here.
 */
public class UserFragment extends BaseSignedInFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Points at users/{userId}. The user field stays null until a load succeeds, and becomes null
     * again after a failed load or when the document does not exist.
     */
    public DocumentReference userRef;
    public UserReadOnly user;

    /**
     * Stays null when nobody is signed in, and so do the relationship references below.
     */
    public DocumentReference viewerUserRef;
    /**
     * Each relationship document is keyed by the other party's uid: requestRef is
     * users/{userId}/requests/{viewerId} and incomingRequestRef is
     * users/{viewerId}/requests/{userId}. These references are assigned only when a signed-in
     * viewer opens someone else's profile.
     */
    public DocumentReference requestRef;
    public DocumentReference incomingRequestRef;
    public DocumentReference followersRef;
    public DocumentReference friendsRef;
    public DocumentReference viewerFriendRef;
    /**
     * These registrations are non-null only after a resume's lookups have attached them and before
     * onPause clears them. friendsListener being non-null is what onResume checks to avoid
     * attaching a second set.
     */
    public ListenerRegistration friendsListener;
    public ListenerRegistration requestListener;
    public ListenerRegistration incomingRequestListener;
    public ListenerRegistration locationListener;
    public MapViewModel viewModel;
    /**
     * Set from whether each relationship document exists, and read by updateFriendButtons.
     */
    public boolean isFriend;
    public boolean isFollowing;
    public boolean hasIncomingRequest;
    public boolean isRequestSent;
    public FirebaseFirestore firestore;
    public FirebaseUser currentUser;
    public String userId;
    public String viewerId;
    public UserProfileBinding binding;
    /**
     * Holds the failure of the last profile load. updateProfile checks it before user, so an error
     * wins over any other state.
     */
    public Exception loadError = null;
    public UserLocation location;
    public FirebaseStorage storage;


    /**
     * Shared with PhotoAdapter, which reads it by position, so every change must be followed by
     * updatePhotos to notify the adapter.
     */
    public List<Photo> photos = new ArrayList<>();
    public PhotoAdapter photoAdapter = new PhotoAdapter();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Scoped to the activity, so friendIds and friends come from the same view model instance
        // other fragments of that activity use.
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        binding = UserProfileBinding.inflate(layoutInflater);
        firestore = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        UserFragmentArgs args = UserFragmentArgs.fromBundle(requireArguments());
        // Opening the profile from a notification marks that notification as viewed.
        if (args.getNotificationId() != null) {
            FirebaseHelper.setNotificationViewed(args.getNotificationId(), true);
        }
        userId = args.getUid();
        // The same collection path is used for the viewer's own document, so both references
        // address documents in users.
        userRef = firestore.collection("users").document(userId);
        if (currentUser != null) {
            viewerId = currentUser.getUid();
            viewerUserRef = firestore.collection("users").document(currentUser.getUid());
        }

        // Callbacks run on the main thread because they write fragment fields and touch views.
        userRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot userSnapshot) {
                // toObject gives null for a document that does not exist, which leads
                // updateProfile to show the invalid-user text.
                user = userSnapshot.toObject(UserReadOnly.class);
                loadError = null;
                if (user != null) {
                    // The uid is the document id rather than a stored field, so it is copied in
                    // here; sharing and the gallery read it later.
                    user.uid = userSnapshot.getId();
                }
                updateProfile();
            }
        }).addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.d(e);
                // Setting user to null as well makes updateProfile take the error branch whatever
                // an earlier load returned.
                loadError = e;
                user = null;
                updateProfile();
            }
        });

        // Friends may also see photos shared with friends, everyone else only public ones.
        LocationAccessType accessType = LocationAccessType.PUBLIC;
        // The value may still be null if the view model has no friend list yet; the query then
        // falls back to PUBLIC.
        List<String> friendIds = viewModel.friendIds.getValue();
        if (friendIds != null && friendIds.contains(userId)) {
            accessType = LocationAccessType.FRIENDS;
        }

        // Firestore requires the field of an inequality filter to be the first orderBy. Results
        // are therefore sorted by accessLevel first and by newest date within each level, keeping
        // only documents whose accessLevel is at or above accessType.level.
        firestore.collection("users").document(userId).collection("photos")
                .orderBy("accessLevel")
                .whereGreaterThanOrEqualTo("accessLevel", accessType.level)
                .orderBy("date", Query.Direction.DESCENDING)
                .limit(30)
                .get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, queryDocumentSnapshots -> {
                    binding.photosProgressBar.hide();
                    // A null context means the fragment is detached, so the list and adapter are
                    // left as they were.
                    if (getContext() == null) {
                        return;
                    }
                    photos.clear();
                    for (DocumentSnapshot doc : queryDocumentSnapshots) {
                        Photo photo = doc.toObject(Photo.class);
                        // The id is taken from the document so thumbnails can be resolved later.
                        photo.id = doc.getId();
                        photos.add(photo);
                    }
                    updatePhotos();
                })
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
                    binding.photosProgressBar.hide();
                    // updatePhotos still runs on failure, so the thumbnail section is hidden when
                    // the list is empty.
                    updatePhotos();
                    failureListener.onFailure(e);
                });

        // On one's own profile, or when signed out, no relationship documents apply and the follow
        // button is hidden; onResume returns early under the same condition.
        if (!TextUtils.equals(userId, viewerId) && viewerId != null) {
            requestRef = userRef.collection("requests").document(viewerId);
            incomingRequestRef = viewerUserRef.collection("requests").document(userId);
            followersRef = userRef.collection("followers").document(viewerId);
            friendsRef = userRef.collection("friends").document(viewerId);
            viewerFriendRef = viewerUserRef.collection("friends").document(userId);
        } else {
            binding.followingButton.setVisibility(View.GONE);
        }

        // Each listener gets this fragment and a numeric code for the control clicked. Codes 7 and
        // 8 are attached later by updateProfile for the avatar and cover images.
        binding.followingButton.setOnClickListener(new UserClickListener(this, 0));
        binding.acceptButton.setOnClickListener(new UserClickListener(this, 1));
        binding.rejectButton.setOnClickListener(new UserClickListener(this, 2));
        binding.removeFriendButton.setOnClickListener(new UserClickListener(this, 3));

        binding.allActivitiesItem.getRoot().setOnClickListener(new UserClickListener(this, 4));

        binding.locationItem.getRoot().setOnClickListener(new UserClickListener(this, 5));
        binding.locationItem.setClickable(true);

        binding.liveText.setOnClickListener(new UserClickListener(this, 6));

        // A horizontal strip of thumbnails, with dividers running along the same orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.thumbnailsView.setAdapter(photoAdapter);
        binding.thumbnailsView.setLayoutManager(layoutManager);
        binding.thumbnailsView.addItemDecoration(new DividerItemDecoration(requireContext(), layoutManager.getOrientation()));

        // Opens the full photo list for the same uid, offered when updatePhotos finds more than
        // two photos.
        binding.morePhotosButton.setOnClickListener(view -> {
            MainNavDirections.ActionGlobalUserPhotosFragment action = MainNavDirections.actionGlobalUserPhotosFragment();
            action.setUid(userId);
            NavHostFragment.findNavController(UserFragment.this).navigate(action);
        });

        // Needed so onCreateOptionsMenu is called and the share action appears.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    public final void openLocation() {
        // Opens the bottom sheet for this profile's uid and logs the "user-location" analytics
        // event.
        MainNavDirections.ActionGlobalUserBottomSheet action = MainNavDirections.actionGlobalUserBottomSheet(userId);
        NavHostFragment.findNavController(UserFragment.this).navigate(action);
        Analytics.logEvent(requireContext(), "user-location", null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The references used below are null in exactly this case.
        if (TextUtils.equals(userId, viewerId) || viewerId == null) {
            return;
        }

        // Each lookup sets one flag on success and sends errors to failureListener.
        Task<DocumentSnapshot> friendsTask = friendsRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, documentSnapshot -> isFriend = documentSnapshot.exists())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        Task<DocumentSnapshot> followingTask = followersRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, documentSnapshot -> isFollowing = documentSnapshot.exists())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        Task<DocumentSnapshot> requestTask = requestRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, documentSnapshot -> isRequestSent = documentSnapshot.exists())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        Task<DocumentSnapshot> acceptTask = incomingRequestRef.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, documentSnapshot -> hasIncomingRequest = documentSnapshot.exists())
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

        // whenAll fails if any one lookup fails, so in that case the buttons are not redrawn and
        // no listeners are attached for this resume.
        Tasks.whenAll(friendsTask, followingTask, requestTask, acceptTask).addOnSuccessListener(TaskExecutors.MAIN_THREAD, unused -> {
            updateFriendButtons(UserFragment.this);
            // Paused since, or registered already by the lookups of an earlier resume: listeners
            // added now would never be removed by onPause.
            if (!isResumed() || friendsListener != null) {
                return;
            }
            // Each listener keeps this fragment to update state as documents change;
            // locations/{userId} supplies the location shown for the user.
            friendsListener = friendsRef.addSnapshotListener(new UserDocListener(this));
            requestListener = requestRef.addSnapshotListener(new UserSettingsListener(this));
            incomingRequestListener = incomingRequestRef.addSnapshotListener(new UserDocumentListener(this));
            locationListener = firestore.collection("locations").document(userId).addSnapshotListener(new UserLocationListener(this));
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every registration is removed and nulled, so the friendsListener check in the next
        // onResume sees them as detached and attaches a fresh set.
        if (friendsListener != null) {
            friendsListener.remove();
            friendsListener = null;
        }
        if (requestListener != null) {
            requestListener.remove();
            requestListener = null;
        }
        if (incomingRequestListener != null) {
            incomingRequestListener.remove();
            incomingRequestListener = null;
        }
        if (locationListener != null) {
            locationListener.remove();
            locationListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Friend distance and time in updateFriendButtons come from this list, so the buttons are
        // redrawn whenever it changes.
        Observer<List<Friend>> onNext = new Observer<List<Friend>>() {
            @Override
            public void onChanged(List<Friend> value) {
                updateFriendButtons(UserFragment.this);
            }
        };
        // Observing with the view lifecycle owner stops updates once the view is destroyed, while
        // the fragment itself may live on.
        viewModel.friends.observe(getViewLifecycleOwner(), onNext);
    }

    /**
     * Root for this user's files in Firebase Storage, at users/{userId}/photos; cover images and
     * thumbnails are resolved below it.
     */
    public final StorageReference userPhotosRef() {
        return storage.getReference()
                .child("users")
                .child(userId)
                .child("photos");
    }

    public void updateProfile() {
        // Click listeners are cleared first so a listener from an earlier render does not survive
        // when the image it opened is gone.
        binding.avatarImage.setOnClickListener(null);
        binding.backgroundImage.setOnClickListener(null);
        // The checks run in a fixed order: load error, then missing user, then detached fragment.
        // Only the first two change the views before returning.
        if (loadError != null) {
            binding.usernameText.setText(R.string.sign_in);
            binding.avatarImage.setImageResource(R.drawable.climber);
            return;
        } else if (user == null) {
            binding.usernameText.setText(R.string.user_invalid);
            binding.avatarImage.setImageResource(R.drawable.climber);
            return;
        } else if (getContext() == null) {
            return;
        }
        else if (!TextUtils.isEmpty(user.photo)) {
            // The avatar is cropped to a circle. The climber drawable shows while it loads, and
            // the broken-image icon shows if loading fails.
            Glide.with(this)
                    .load(user.photo)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.climber)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(binding.avatarImage);

            // The avatar opens on click only when a photo id is known, since the gallery needs
            // that id.
            if (user.photoId != null) {
                binding.avatarImage.setOnClickListener(new UserClickListener(this, 7));
            }
        } else {
            binding.avatarImage.setImageResource(R.drawable.climber);
        }

        if (user.coverPhotoId != null) {
            // The cover is loaded straight from Storage using the full-size reference built from
            // coverPhotoId.
            StorageReference ref = userPhotosRef().child(Photo.getFullReference(user.coverPhotoId));
            Glide.with(this)
                    .load(ref)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.backgroundImage);
            binding.backgroundImage.setOnClickListener(new UserClickListener(this, 8));
        } else {
            binding.backgroundImage.setImageDrawable(null);
        }

        binding.usernameText.setText(user.getName());
        binding.aboutItem.valueText.setMaxLines(20);
        binding.aboutItem.valueText.setText(user.about);

        Double totalDistance = user.totalDistance;
        // Time, calories and last activity are added only when a non-zero distance exists;
        // otherwise the item shows a formatted 0.0 on its own.
        if (totalDistance != null && totalDistance != 0) {
            StringBuilder secondsStringBuilder = new StringBuilder();
            secondsStringBuilder.append(DisplayFormat.formatDistanceSpan(1, user.totalDistance, false).toString());
            if (user.totalTime != null) {
                secondsStringBuilder.append(" ");
                // totalTime is divided by 1000 before formatting, so 5,400,000 becomes 5400.
                secondsStringBuilder.append(String.format("⏱ %s", DisplayFormat.formatDurationAdaptive(user.totalTime / 1000, true)));
            }
            if (user.totalCalories != null) {
                secondsStringBuilder.append(" ");
                secondsStringBuilder.append(String.format(Locale.getDefault(), "🔥 %s kcal", DisplayFormat.formatAbbreviatedCount(requireContext(), user.totalCalories, false).toString()));
            }
            if (user.lastActivityDate != null) {
                secondsStringBuilder.append("\n");
                // The minute resolution and week transition give a relative phrase for dates up to
                // a week old and an absolute date after that.
                String dateTimeString = DateUtils.getRelativeDateTimeString(requireContext(), user.lastActivityDate.toDate().getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString();
                secondsStringBuilder.append(getString(R.string.last_activity, dateTimeString));
            }
            binding.allActivitiesItem.setValue(secondsStringBuilder.toString());
        } else {
            binding.allActivitiesItem.setValue(DisplayFormat.formatDistanceSpan(1, 0.0, false).toString());
        }

        // The item is cleared before use, so a re-render with no scale, or an UNKNOWN one, leaves
        // it empty and not clickable.
        binding.sacScaleItem.setValue(null);
        binding.sacScaleItem.getRoot().setOnClickListener(null);
        if (user.sacScale != null) {
            SacScale sacScale = SacScale.valueFor(user.sacScale);
            if (sacScale != SacScale.UNKNOWN) {
                binding.sacScaleItem.setValue(RouteStats.createSacScaleSpan(requireContext(), sacScale).toString());
                // The scale filters the activity list while the type stays ANY, which
                // navigateToActivities leaves unset.
                binding.sacScaleItem.getRoot().setOnClickListener(view -> navigateToActivities(sacScale, ActivityType.ANY));
            }
        }
        if (user.totalDistanceHike != null) {
            // Each per-sport total, when present, shows its distance and opens the activity list
            // filtered to that type.
            binding.hikeItem.setValue(DisplayFormat.formatDistanceSpan(1, user.totalDistanceHike, false).toString());
            binding.hikeItem.getRoot().setOnClickListener(view -> navigateToActivities(null, ActivityType.HIKE));
        }
        if (user.totalDistanceSkitour != null) {
            binding.skitourItem.setValue(DisplayFormat.formatDistanceSpan(1, user.totalDistanceSkitour, false).toString());
            binding.skitourItem.getRoot().setOnClickListener(view -> navigateToActivities(null, ActivityType.SKITOUR));
        }
        if (user.totalDistanceBicycle != null) {
            binding.bicycleItem.setValue(DisplayFormat.formatDistanceSpan(1, user.totalDistanceBicycle, false).toString());
            binding.bicycleItem.getRoot().setOnClickListener(view -> navigateToActivities(null, ActivityType.BICYCLE));
        }

        if (user.joined != null) {
            // Uses the device's long date format, so the text follows the user's locale.
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(requireContext());
            binding.joinedText.setVisibility(View.VISIBLE);
            binding.joinedText.setText(getString(R.string.user_joined_format, dateFormat.format(user.joined.toDate())));
        } else {
            binding.joinedText.setVisibility(View.GONE);
        }

        if (user != null && user.hasSubscriptions()) {
            binding.subscriptionsLayout.setVisibility(View.VISIBLE);
            ContextCompat.getColor(requireContext(), R.color.secondaryColor);
            // All three icons are dimmed to alpha 50 first and then raised to 255 for each
            // subscription held. With only HEALTH, the health icon is full and the other two stay
            // dim.
            binding.sportIcon.setImageAlpha(50);
            binding.healthIcon.setImageAlpha(50);
            binding.exploreIcon.setImageAlpha(50);
            if (user.hasSubscription(ActivityType2.SPORT)) {
                binding.sportIcon.setImageAlpha(255);
            }
            if (user.hasSubscription(ActivityType2.HEALTH)) {
                binding.healthIcon.setImageAlpha(255);
            }
            if (user.hasSubscription(ActivityType2.EXPLORER)) {
                binding.exploreIcon.setImageAlpha(255);
            }
        } else {
            binding.subscriptionsLayout.setVisibility(View.GONE);
        }
    }

    public void updatePhotos() {
        // The adapter is notified of the whole list because the query result replaces it at once.
        photoAdapter.notifyDataSetChanged();
        binding.photosProgressBar.hide();

        if (photos.isEmpty()) {
            binding.thumbnailsLayout.setVisibility(View.GONE);
        } else {
            binding.thumbnailsLayout.setVisibility(View.VISIBLE);
        }

        // The more-photos button appears from three photos up: two photos show the strip alone,
        // and none hides the strip entirely.
        if (photos.size() > 2) {
            binding.morePhotosButton.setVisibility(View.VISIBLE);
        } else {
            binding.morePhotosButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static and given the fragment explicitly, so it can be called from outside this instance
     * with the fragment it should update.
     */
    public static void updateFriendButtons(UserFragment frag) {
        boolean follow = false;
        boolean remove = false;
        int title = R.string.invite_to_become_friends;
        int icon = R.drawable.ic_baseline_group_add_24;

        // The title follows a fixed precedence: friend, then following, then request sent, then
        // incoming request. For example, a non-friend who is followed and also has an incoming
        // request sees "following", with the button disabled below.
        if (frag.isFriend) {
            title = R.string.remove_from_friends;
            icon = R.drawable.ic_baseline_group_remove_24;
            remove = true;
            frag.binding.removeFriendButton.setEnabled(true);
        } else {
            follow = true;
            if (frag.isFollowing) {
                title = R.string.following;
                icon = R.drawable.ic_baseline_group_24;
            } else if (frag.isRequestSent) {
                title = R.string.request_sent;
            } else if (frag.hasIncomingRequest) {
                title = R.string.respond;
            }
        }

        // The viewer's friend entry for this uid is looked up in the view model to show shared
        // distance and time; timeTraveled is divided by 1000 before formatting.
        if (frag.user != null) {
            Friend friend = null;
            for (Friend candidate : frag.viewModel.friends.getValue()) {
                if (frag.userId.equals(candidate.uid)) {
                    friend = candidate;
                    break;
                }
            }
            if (friend != null) {
                String distance = DisplayFormat.formatDistance(DistanceUnits.current(), friend.distanceTraveled).toString();
                String duration = DisplayFormat.formatDurationAdaptive(friend.timeTraveled / 1000L, true);
                frag.binding.friendText.setText(String.format(frag.getString(R.string.friends_milage), distance, duration));
            }
        } else {
            // With no profile loaded, the friend and incoming-request flags are reset and both
            // buttons are hidden.
            frag.hasIncomingRequest = false;
            frag.isFriend = false;
            frag.binding.friendText.setText(R.string.you_are_friends);
            follow = remove = false;
        }

        frag.binding.removeFriendButton.setVisibility(remove ? View.VISIBLE : View.GONE);
        frag.binding.followingButton.setVisibility(follow ? View.VISIBLE : View.GONE);
        // While an incoming request is pending, the follow button is disabled and the respond
        // layout with accept and reject takes its place.
        frag.binding.followingButton.setEnabled(!frag.hasIncomingRequest);
        frag.binding.followingButton.setText(title);
        frag.binding.followingButton.setIconResource(icon);

        frag.binding.respondLayout.setVisibility(frag.hasIncomingRequest ? View.VISIBLE : View.GONE);
        frag.binding.acceptButton.setEnabled(frag.hasIncomingRequest);
        frag.binding.rejectButton.setEnabled(frag.hasIncomingRequest);

        // Stats items are clickable only for friends.
        frag.binding.hikeItem.setClickable(frag.isFriend);
        frag.binding.skitourItem.setClickable(frag.isFriend);
        frag.binding.bicycleItem.setClickable(frag.isFriend);
        frag.binding.allActivitiesItem.setClickable(frag.isFriend);
        frag.binding.sacScaleItem.setClickable(frag.isFriend);

        // The friend text is shown only together with the remove button, meaning a friend with a
        // loaded profile.
        frag.binding.friendText.setVisibility(remove ? View.VISIBLE : View.GONE);
    }

    public final void removeFriend() {
        // Both buttons stay disabled until updateFriendButtons runs again. That method re-enables
        // remove only while isFriend holds and enables follow only without an incoming request.
        binding.followingButton.setEnabled(false);
        binding.removeFriendButton.setEnabled(false);

        // The batch deletes both sides of the friendship together,
        // users/{userId}/friends/{viewerId} and users/{viewerId}/friends/{userId}, so neither
        // survives alone.
        WriteBatch batch = firestore.batch();
        batch.delete(friendsRef);
        batch.delete(viewerFriendRef);
        batch.commit().addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        Analytics.logEvent(requireContext(), "friend_remove", null, null, null);
    }

    /**
     * Enums are passed as ordinals, so reordering SacScale or ActivityType changes what the
     * activity list receives. A null scale or an ANY type leaves the argument unset.
     */
    public final void navigateToActivities(SacScale sac, ActivityType type) {
        MainNavDirections.ActionGlobalUserActivitiesFragment action = MainNavDirections.actionGlobalUserActivitiesFragment();
        action.setUid(userId);
        if (sac != null)
            action.setSac(sac.ordinal());
        if (type != null && type != ActivityType.ANY)
            action.setActivityType(type.ordinal());
        NavHostFragment.findNavController(UserFragment.this).navigate(action);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_user_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs the uid stored by a successful load.
        if (item.getItemId() == R.id.action_share && user != null) {
            // Built from the uid stored when the profile loaded; before a load, after a failed one
            // or for a missing user there is nothing to share.
            String url = DeepLinkHelper.getUserLink(user.uid);
            // A plain-text send intent shown in a chooser, so the user picks the target app.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(i, getString(R.string.action_share)));
            Analytics.logEvent(requireContext(), "share", user.uid, user.getName(), "user");
            return true;
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    public final void openGallery(String photoId) {
        Intent intent = new Intent(requireContext(), GalleryActivity.class);
        // The gallery gets at most two ids, avatar first and cover second. This method needs a
        // loaded user, since it reads user without a null check.
        ArrayList<String> photos = new ArrayList<>();
        if (user.photoId != null) {
            photos.add(user.photoId);
        }
        if (user.coverPhotoId != null) {
            photos.add(user.coverPhotoId);
        }
        intent.putStringArrayListExtra("EXTRA_PHOTOS_IDS", photos);
        intent.putExtra("EXTRA_AUTHOR", user.uid);

        // With both ids set, opening the cover gives position 1. An id not in the list adds no
        // current-item extra.
        int pos = photos.indexOf(photoId);
        if (pos >= 0) {
            intent.putExtra("EXTRA_CURRENT_ITEM", pos);
        }
        startActivity(intent);
    }

    /**
     * An inner class, so it reads the fragment's photos list and Storage root directly.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        // The fragment the adapter belongs to, read by OpenGalleryListener.
        public final UserFragment outer = UserFragment.this;

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
            Photo photo = photos.get(position);
            // Thumbnails use each photo's thumb reference under the user's Storage root, falling
            // back to the broken-image icon.
            StorageReference ref = userPhotosRef().child(photo.getThumbReference());
            ImageRequests.withFallback(Glide.with(UserFragment.this)
                    .load(ref)
                    .centerCrop(), R.drawable.ic_baseline_broken_image_24)
                    .into(viewHolder.image);

            // A new listener is made on each bind, holding this adapter and the holder.
            viewHolder.itemView.setOnClickListener(new OpenGalleryListener(this, viewHolder));
        }

        @Override
        public int getItemCount() {
            // The count comes from the same list onBindViewHolder reads, so both change together.
            return photos.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public PhotoViewHolder(View v) {
                super(v);
                // The ImageView is found once per holder in image_thumbnail and reused on every
                // bind.
                image = v.findViewById(R.id.imageView);
            }
        }
    }
}
