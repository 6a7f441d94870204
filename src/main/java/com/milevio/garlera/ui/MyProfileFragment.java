/*
 * Shows and edits the signed-in user's profile. On start it loads the user's Firestore document
 * and binds name, city, country, about, the photos and a QR code of the profile link into the
 * layout. Each text edit is recorded in pendingChanges, which controls the Save menu item and the
 * unsaved-changes prompt on back. Photos come back through activity results or the navigation
 * saved-state handle; they are processed on a single-thread executor and uploaded to Storage. On
 * resume it queries billing prices and listens to the user's subscriptions collection, and both
 * feed updateSubscriptionViews along with the shared view model's user. onCreateView must run
 * first, since it sets the Firebase handles, authUser, userDocument and the executor that the
 * later callbacks use.
 */
package com.milevio.garlera.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import subscriptions.ActivityType2;
import app.databinding.ActionLayoutBinding;
import app.listeners.MyProfileClickListener;
import app.listeners.ProfileBillingListener;
import app.maps.ColorUtils;
import app.photo.PhotoProcessor;
import app.viewmodel.MapViewModel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.SubscriptionFB;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserReadOnly;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MyProfileFragment extends BaseSignedInFragment implements UnsavedChangesDialog.UnsavedChangesListener {

    /**
     * Storage root that photosReference builds paths from; it is assigned in onCreateView, so it
     * is null until the first view is inflated.
     */
    public com.google.firebase.storage.FirebaseStorage storage;
    public static final int DEFAULT_CODE = 0;
    /**
     * Registration made in every onResume and removed in onPause, so subscription snapshots are
     * handled only while the fragment is resumed.
     */
    public ListenerRegistration subscriptionListener;
    /**
     * Saved-state LiveData under the key "PROFILE_PHOTO_CROP_RESULT", the same key handed to the
     * crop screen in onActivityResult, so the cropped bitmap comes back here.
     */
    public MutableLiveData<Bitmap> cropResult;
    public MapViewModel viewModel;
    public FirebaseFirestore firestore;
    public FirebaseUser authUser;
    /**
     * Null until onStart's fetch succeeds, and null again when signed out or when the fetch fails.
     * The text watchers and shareProfile do nothing while it is null.
     */
    public User profile;
    /**
     * Points at users/{uid} and stays null when nobody is signed in, which makes onStart skip the
     * fetch and bind the sign-in placeholder.
     */
    public DocumentReference userDocument;
    /**
     * A single worker thread, so photo processing jobs run one at a time and off the main thread.
     */
    public ExecutorService executor;
    /**
     * Kept across view recreation: onCreateView returns the existing root rather than inflating
     * again, so edited text and listeners survive.
     */
    public ActionLayoutBinding binding;
    /**
     * Maps a Firestore field name to its new value. A later edit to the same field overwrites the
     * earlier entry, so one update sends only the latest values. It is non-empty exactly when Save
     * is shown and back prompts, and it is cleared only after a successful update or a fresh load
     * in onStart.
     */
    public Map<String, Object> pendingChanges = new HashMap<>();
    /**
     * Subscription records keyed by their name field and rebuilt on every snapshot;
     * updateSubscriptionViews looks up the keys "SPORT", "HEALTH" and "EXPLORER".
     */
    public Map<String, SubscriptionFB> subscriptions = new HashMap<>();
    /**
     * Product details keyed by product id. A missing entry just leaves that row's subtitle without
     * a price.
     */
    public Map<String, ProductDetails> skuDetails = new HashMap<>();
    /**
     * While true, the activate-all button is disabled whenever its price text is set.
     */
    public boolean busy;

    /**
     * Shared failure path for photo work. It logs, shows a toast only while attached
     * (requireContext would throw otherwise), and hides the progress indicator that the upload
     * paths show.
     */
    public OnFailureListener failureListener2 = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            Timber.e(e);

            if (getContext() != null) {
                Toast.makeText(requireContext(), getString(R.string.default_failed_message), Toast.LENGTH_LONG).show();
            }

            binding.progressIndicator.hide();
        }
    };

    @Override
    public void onDiscard() {
        // The dialog's discard choice leaves without saving; pendingChanges is left as it is.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri photoRef = data.getData();
                PhotoProcessor photoProcessor = new PhotoProcessor(requireContext(), photoRef, new PhotoProcessor.ProcessCallback() {
                    @Override
                    public void onSuccess2(Photo photo, byte[] photoBytes, byte[] thumbnailBytes, Bitmap bitmap) {

                        // The owner id is set before the upload starts, so the record written
                        // afterwards carries it.
                        photo.author = authUser.getUid();
                        // The Firestore record lives under the user's photos subcollection and
                        // uses the photo's own id as its document id.
                        DocumentReference document = userDocument.collection("photos").document(photo.id);
                        // The full-size bytes go to Storage first; the continuation runs only
                        // after that upload task finishes and receives the record reference and
                        // the photo.
                        Task uploadTask = photosReference().child(photo.getFullReference()).putBytes(photoBytes)
                                .continueWithTask(new PhotoUploadContinuation(MyProfileFragment.this, document, photo));

                        // The completion listener runs on success and failure alike, while the
                        // failure listener also logs, toasts and hides the indicator when the
                        // chain fails.
                        uploadTask.addOnCompleteListener(new app.listeners.PhotoUploadCallback(MyProfileFragment.this, photo, thumbnailBytes));
                        uploadTask.addOnFailureListener(failureListener2);
                    }

                    @Override
                    public void onError(Exception e) {
                        failureListener2.onFailure(e);
                    }
                });

                // Shown before the job is queued; the failure listener hides it if processing or
                // upload fails.
                binding.progressIndicator.show();

                // Processing runs on the single worker, so a second pick waits until the first is
                // done.
                executor.submit(photoProcessor);
            }
        }

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri photoUri = data.getData();
                NavController controller = NavHostFragment.findNavController(this);
                // The stored value is reset to null before navigating. The cropResult observer
                // ignores null, so an earlier cropped bitmap is not treated as a new upload.
                controller.getCurrentBackStackEntry().getSavedStateHandle().getLiveData("PROFILE_PHOTO_CROP_RESULT").setValue(null);
                // The crop screen is given the result key to write back to and the picked image
                // uri.
                controller.navigate(new MainNavDirections.ActionGlobalCropImageFragment("PROFILE_PHOTO_CROP_RESULT", photoUri, null));
            }
        }
    }

    /**
     * Enabled for the fragment's whole life. With pending edits it opens UnsavedChangesDialog with
     * this fragment as listener, so the user's choice returns to onSave or onDiscard; with no
     * edits it just navigates up.
     */
    public OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!pendingChanges.isEmpty()) {
                UnsavedChangesDialog unsavedChangesDialog = new UnsavedChangesDialog();
                unsavedChangesDialog.listener = MyProfileFragment.this;
                unsavedChangesDialog.show(getChildFragmentManager(), "discard_changes");
                return;
            }

            NavHostFragment.findNavController(MyProfileFragment.this).navigateUp();
        }
    };

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    public final void openSubscription(ActivityType2 type) {
        // The subscription type goes to the details screen as its enum name, for example SPORT
        // becomes "SPORT".
        NavDirections directions = MainNavDirections.actionGlobalSubscriptionDetailsFragment(type.name());
        NavController controller = NavHostFragment.findNavController(this);
        controller.navigate(directions);
    }

    public void saveProfile() {
        // Sends only the changed fields as a partial update. The map is cleared and the menu
        // refreshed only on success, so after a failure the edits stay pending and Save stays
        // visible.
        userDocument.update(pendingChanges).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                pendingChanges.clear();
                refreshOptionsMenu();
            }
        }).addOnFailureListener(failureListener);
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        if (binding != null) {
            return binding.getRoot();
        }

        // Inflated with no parent and without attaching, because the fragment manager attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, null, false);
        // Scoped to the activity, so its user LiveData is shared with other screens of the
        // activity and drives the subscription rows here.
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        firestore = FirebaseFirestore.getInstance();
        storage = com.google.firebase.storage.FirebaseStorage.getInstance();
        // Read once when the view is first created; null is treated as signed out by every later
        // step.
        authUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseHelper.getFunctions();
        executor = Executors.newSingleThreadExecutor();
        setHasOptionsMenu(true);

        binding.progressIndicator.setVisibility(View.GONE);
        binding.photoOptionsButton.setOnClickListener(new MyProfileClickListener(this, 0));
        binding.changePhotoButton.setOnClickListener(new MyProfileClickListener(this, 3));
        binding.accountPhotoImage.setOnClickListener(new MyProfileClickListener(this, 4));
        binding.changeCoverButton.setOnClickListener(new MyProfileClickListener(this, 5));
        binding.coverOptionsButton.setOnClickListener(new MyProfileClickListener(this, 6));

        if (authUser != null) {
            // The subscription rows get click handlers only in the signed-in branch; signed out,
            // they have none.
            userDocument = firestore.collection("users").document(authUser.getUid());

            binding.sportItem.setClickable(true);
            binding.sportItem.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubscription(ActivityType2.SPORT);
                }
            });
            binding.sportImage.setOnClickListener(new MyProfileClickListener(this, 7));

            binding.explorerItem.setClickable(true);
            binding.explorerItem.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubscription(ActivityType2.EXPLORER);
                }
            });
            binding.explorerImage.setOnClickListener(new MyProfileClickListener(this, 8));

            binding.healthItem.setClickable(true);
            binding.healthItem.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubscription(ActivityType2.HEALTH);
                }
            });
            binding.healthImage.setOnClickListener(new MyProfileClickListener(this, 9));

            binding.subscriptionsItem.setClickable(true);
            binding.subscriptionsItem.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavController controller = NavHostFragment.findNavController(MyProfileFragment.this);
                    controller.navigate(MainNavDirections.toSubscriptions());
                }
            });
        }
        else {
            // Signed out, the placeholder is shown right away, because onStart will not fetch
            // anything without userDocument.
            profile = null;
            bindProfileViews();
        }

        setHasOptionsMenu(true);
        // Tied to the view lifecycle, so it stops with the view. Each new user value redraws the
        // subscription rows with the current prices and subscription records.
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
            @Override
            public void onChanged(@androidx.annotation.Nullable UserReadOnly user) {
                updateSubscriptionViews(user);
            }
        });

        binding.accountButton.setOnClickListener(new MyProfileClickListener(this, 10));
        binding.settingsButton.setOnClickListener(new MyProfileClickListener(this, 11));
        binding.helpButton.setOnClickListener(new MyProfileClickListener(this, 1));
        binding.activateAllButton.setOnClickListener(new MyProfileClickListener(this, 2));
        return binding.getRoot();
    }

    /**
     * A null user hides the section and marks it not logged in. Otherwise every pack row is reset
     * to inactive and dimmed to alpha 50, and then each pack is decided separately. A held pack
     * gets full opacity and either its expiry time from the subscriptions map or a generic active
     * label. An unheld pack shows its price when its product details are known.
     */
    public void updateSubscriptionViews(UserReadOnly user) {
        // Short date and time in the device's default locale, used for the expiry subtitles.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        if (user != null) {
            binding.subscriptionsLayout.setVisibility(View.VISIBLE);
            binding.sportItem.setSubtitle(getString(R.string.subscription_inactive));
            binding.explorerItem.setSubtitle(getString(R.string.subscription_inactive));
            binding.healthItem.setSubtitle(getString(R.string.subscription_inactive));

            Context context = requireContext();

            ContextCompat.getColor(context, R.color.secondaryColor);

            binding.sportImage.setImageAlpha(50);
            binding.healthImage.setImageAlpha(50);
            binding.explorerImage.setImageAlpha(50);

            binding.sportItem.setSubtitle(getString(R.string.subscription_inactive));
            binding.explorerItem.setSubtitle(getString(R.string.subscription_inactive));
            binding.healthItem.setSubtitle(getString(R.string.subscription_inactive));

            // Looked up by product id; "all_3m" is the bundle product that onResume also queries.
            ProductDetails sportSku = skuDetails.get(ActivityType2.SPORT.getProductId());
            ProductDetails explorerSku = skuDetails.get(ActivityType2.EXPLORER.getProductId());
            ProductDetails healthSku = skuDetails.get(ActivityType2.HEALTH.getProductId());
            ProductDetails allSku = skuDetails.get("all_3m");

            if (user.hasSubscription(ActivityType2.SPORT)) {
                binding.sportImage.setImageAlpha(255);
                SubscriptionFB subscriptionFB = subscriptions.get("SPORT");

                // Falls back to the plain active label when no record has arrived yet, for example
                // before the snapshot listener's first event, or when the record has no expiry.
                if (subscriptionFB != null && subscriptionFB.expires != null) {
                    String expirationText = getString(R.string.subscription_active_until, dateFormat.format(subscriptionFB.expires.toDate()));
                    binding.sportItem.setSubtitle(expirationText);
                }
                else {
                    binding.sportItem.setSubtitle(getString(R.string.subscription_active));
                }
            }
            else {
                if (sportSku != null) {
                    // The offer is read as a one-time purchase because onResume queries every
                    // product with type "inapp".
                    binding.sportItem.setSubtitle(getString(R.string.action_activate_for, sportSku.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                }
            }

            if (user.hasSubscription(ActivityType2.HEALTH)) {
                binding.healthImage.setImageAlpha(255);
                SubscriptionFB subscriptionFB = subscriptions.get("HEALTH");

                if (subscriptionFB != null && subscriptionFB.expires != null) {
                    String expirationText = getString(R.string.subscription_active_until, dateFormat.format(subscriptionFB.expires.toDate()));
                    binding.healthItem.setSubtitle(expirationText);
                }
                else {
                    binding.healthItem.setSubtitle(getString(R.string.subscription_active));
                }
            }
            else if (healthSku != null) {
                binding.healthItem.setSubtitle(getString(R.string.action_activate_for, healthSku.getOneTimePurchaseOfferDetails().getFormattedPrice()));
            }

            if (user.hasSubscription(ActivityType2.EXPLORER)) {
                binding.explorerImage.setImageAlpha(255);
                SubscriptionFB subscriptionFB = subscriptions.get("EXPLORER");

                if (subscriptionFB != null && subscriptionFB.expires != null) {

                    String expirationText = getString(R.string.subscription_active_until, dateFormat.format(subscriptionFB.expires.toDate()));
                    binding.explorerItem.setSubtitle(expirationText);
                }
                else {
                    binding.explorerItem.setSubtitle(getString(R.string.subscription_active));
                }
            }
            else {
                if (explorerSku != null) {
                    binding.explorerItem.setSubtitle(getString(R.string.action_activate_for, explorerSku.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                }
            }

            // The bundle offer stays hidden only when every subscription is held and none expires within a day
            if (!user.hasAllSubscriptions()) {
                binding.activateAllButton.setVisibility(View.VISIBLE);

                if (allSku != null) {
                    binding.activateAllButton.setText(getString(R.string.action_activate_all_for, allSku.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                    binding.activateAllButton.setEnabled(!busy);
                }
            }
            else {
                boolean expiresSoon = false;
                // With an empty map the loop finds nothing, so expiresSoon stays false.
                for (SubscriptionFB subscriptionFB : subscriptions.values()) {
                    if (subscriptionFB.expiresIn24h()) {
                        expiresSoon = true;
                        break;
                    }
                }

                if (!expiresSoon) {
                    binding.activateAllButton.setVisibility(View.GONE);
                }
                else {
                    binding.activateAllButton.setVisibility(View.VISIBLE);

                    if (allSku != null) {
                        binding.activateAllButton.setText(getString(R.string.action_activate_all_for, allSku.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                        binding.activateAllButton.setEnabled(!busy);
                    }
                }
            }

            // The section is hidden when the user holds no subscription at all, even though the
            // rows were filled above.
            if (!user.hasSubscriptions()) {
                binding.subscriptionsLayout.setVisibility(View.GONE);
            }

            // Held count over the number of ActivityType2 values; for example, two held out of
            // three types gives "2 / 3".
            binding.subscriptionsItem.setSubtitle(String.format(Locale.getDefault(), "%d / %d", user.getSubscriptions().size(), ActivityType2.values().length));
        }
        else {
            // A null user means no signed-in data is available from the view model.
            binding.subscriptionsLayout.setVisibility(View.GONE);
            binding.subscriptionsItem.setSubtitle(getString(R.string.not_logged_in));
        }

        binding.explorerItem.getRoot().setVisibility(View.GONE);
        binding.sportItem.getRoot().setVisibility(View.GONE);
        binding.healthItem.getRoot().setVisibility(View.GONE);
        binding.activateAllButton.setVisibility(View.GONE);
    }

    public void bindProfileViews() {
        // With no profile, only the sign-in text and the default picture are shown, and no
        // watchers are attached.
        if (profile == null) {
            binding.nameText.setText(R.string.sign_in);
            binding.profilePhotoImage.setImageResource(R.drawable.climber);
            return;
        }

        // Glide.with(this) and requireContext below need an attached fragment, so binding stops
        // while detached.
        if (getActivity() == null) {
            return;
        }

        // The photo field holds a loadable URL. The options button is shown only when there is a
        // photo to act on.
        if (!TextUtils.isEmpty(profile.photo)) {
            Glide.with(this).load(profile.photo).circleCrop()
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(binding.profilePhotoImage);
            binding.photoOptionsButton.show();
        }
        else {
            binding.profilePhotoImage.setImageResource(R.drawable.climber);
            binding.photoOptionsButton.hide();
        }

        // The sign-in provider's photo is shown only when one exists and it differs from the
        // current profile photo.
        if (authUser.getPhotoUrl() != null && !TextUtils.equals(authUser.getPhotoUrl().toString(), profile.photo)) {
            Glide.with(this)
                    .load(authUser.getPhotoUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .circleCrop()
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(binding.accountPhotoImage);
            binding.accountPhotoImage.setVisibility(View.VISIBLE);
        }
        else {
            binding.accountPhotoImage.setVisibility(View.GONE);
        }

        if (profile.coverPhotoId != null) {
            // The cover is stored only as an id, and its Storage path is built from that id under
            // this user's photos folder.
            final com.google.firebase.storage.StorageReference photosReference = photosReference().child(Photo.getFullReference(profile.coverPhotoId));
            Glide.with(this)
                    .load(photosReference)
                    .centerCrop()
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(binding.coverPhotoImage);
            binding.coverOptionsButton.show();
        }
        else {
            binding.coverPhotoImage.setImageDrawable(null);
            binding.coverOptionsButton.hide();
        }

        // An empty name is filled from the account's display name and recorded as pending, so Save
        // appears right after loading a nameless profile.
        if (TextUtils.isEmpty(profile.getName())) {
            profile.setName(authUser.getDisplayName());
            pendingChanges.put("name", profile.getName());
            pendingChanges.put("normalizedName", profile.getNormalizedName());
            refreshOptionsMenu();
        }

        // Each watcher is detached around setText so that filling a field from the profile does
        // not count as a user edit in pendingChanges.
        binding.nameText.removeTextChangedListener(nameWatcher);
        binding.nameText.setText(profile.getName());
        binding.nameText.addTextChangedListener(nameWatcher);

        binding.cityText.removeTextChangedListener(cityWatcher);
        binding.cityText.setText(profile.city);
        binding.cityText.addTextChangedListener(cityWatcher);

        binding.countryText.removeTextChangedListener(countryWatcher);
        binding.countryText.setText(profile.country);
        binding.countryText.addTextChangedListener(countryWatcher);

        binding.aboutText.removeTextChangedListener(aboutWatcher);
        binding.aboutText.setText(profile.about);
        binding.aboutText.addTextChangedListener(aboutWatcher);

        String profileHref = DeepLinkHelper.getProfileLink(profile.uid);
        Bitmap bitmap = null;
        try {
            // The QR image encodes the same link that shareProfile sends, drawn in the theme's
            // on-surface and surface colours.
            bitmap = DeepLinkHelper.createQrCode(profileHref, 400,
                    ColorUtils.resolveThemeColor(requireContext(), R.attr.colorOnSurface),
                    ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSurface));
            binding.qrCodeImage.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            Timber.e(e);
            // If encoding fails, a broken-image background is shown in place of the code.
            binding.qrCodeImage.setBackgroundResource(R.drawable.ic_baseline_broken_image_24);
        }

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // The save is only started here; the screen navigates up without waiting for the
            // result, and a failure is reported through failureListener.
            saveProfile();
            refreshOptionsMenu();
            NavHostFragment.findNavController(this).navigateUp();
            return true;
        }

        if (item.getItemId() == R.id.action_friends) {
            NavHostFragment.findNavController(this).navigate(R.id.usersFragment, null, null);
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // The Up button with pending edits goes through the same prompt as back. Without edits
            // it falls through to the default handling.
            if (!pendingChanges.isEmpty()) {
                backCallback.handleOnBackPressed();
                return true;
            }
        }

        if (item.getItemId() == R.id.action_share) {
            shareProfile();
            return true;
        }

        // Returns false whatever the superclass returned.
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (subscriptionListener != null) {
            // Removed so that no snapshot callbacks touch views while paused; onResume registers a
            // fresh listener.
            subscriptionListener.remove();
        }
    }

    /**
     * Each edit writes both the name and its normalized form, so the two stored fields change
     * together. Edits made before a profile exists are ignored.
     */
    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (profile != null) {
                profile.setName(s.toString());
                pendingChanges.put("name", profile.getName());
                pendingChanges.put("normalizedName", profile.getNormalizedName());
                refreshOptionsMenu();
            }
        }
    };

    /**
     * Copies each city edit into the profile and into pendingChanges under "city".
     */
    public TextWatcher cityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (profile != null) {
                profile.city = s.toString();
                pendingChanges.put("city", profile.city);
                refreshOptionsMenu();
            }
        }
    };

    /**
     * Copies each country edit into the profile and into pendingChanges under "country".
     */
    public TextWatcher countryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (profile != null) {
                profile.country = s.toString();
                pendingChanges.put("country", profile.country);
                refreshOptionsMenu();
            }
        }
    };

    /**
     * Copies each edit of the about text into the profile and into pendingChanges under "about".
     */
    public TextWatcher aboutWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (profile != null) {
                profile.about = s.toString();
                pendingChanges.put("about", profile.about);
                refreshOptionsMenu();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        BillingClient billing = getBillingClient();
        if (!billing.isReady()) {
            Timber.e("Billing client not ready (%d)", billing.getConnectionState());
        }
        else {
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(ActivityType2.SPORT.getProductId()).setProductType("inapp").build());
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(ActivityType2.EXPLORER.getProductId()).setProductType("inapp").build());
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(ActivityType2.HEALTH.getProductId()).setProductType("inapp").build());
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("all_3m").setProductType("inapp").build());
            billing.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                    .setProductList(products).build(), new ProfileBillingListener(this));
        }

        // Signed out, the screen shows the sign-in placeholder and there are no packs to follow.
        if (authUser == null) {
            return;
        }
        // Listens to users/{uid}/subscriptions while resumed; each event replaces the local
        // subscription map.
        subscriptionListener = firestore.collection("users").document(authUser.getUid()).collection("subscriptions").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@androidx.annotation.Nullable QuerySnapshot value, @androidx.annotation.Nullable FirebaseFirestoreException error) {
                if (error != null) {
                    Timber.e(error);
                    return;
                }

                // Rebuilt from scratch on every snapshot, so a deleted record also disappears
                // here. A document that fails to convert is logged and skipped while the others
                // are kept.
                subscriptions.clear();
                for (QueryDocumentSnapshot doc : value) {
                    try {
                        SubscriptionFB sub = doc.toObject(SubscriptionFB.class);
                        subscriptions.put(sub.name, sub);
                    } catch (Throwable ex) {
                        Timber.e(ex);
                    }
                }

                // Redraws using the view model's current user together with the fresh subscription
                // records.
                updateSubscriptionViews(viewModel.user.getValue());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (userDocument != null && profile == null) {
            // Both callbacks run on the main thread because they update views.
            userDocument.get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    profile = documentSnapshot.toObject(User.class);
                    UserReadOnly user = documentSnapshot.toObject(UserReadOnly.class);
                    // The loaded document becomes the new baseline, so earlier pending edits are
                    // dropped.
                    pendingChanges.clear();

                    if (profile == null) {
                        // A missing document is replaced by a new profile built from the account's
                        // name and photo, and it is written with set so it exists for later
                        // partial updates.
                        profile = new User();
                        profile.setName(authUser.getDisplayName());
                        if (authUser.getPhotoUrl() != null) {
                            profile.photo = authUser.getPhotoUrl().toString();
                        }

                        userDocument.set(profile).addOnFailureListener(failureListener);
                    }

                    // The uid comes from the document id; the QR code and the share link are built
                    // from it.
                    profile.uid = documentSnapshot.getId();
                    bindProfileViews();
                    refreshOptionsMenu();
                }
            }).addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Timber.e(e);
                    profile = null;
                    bindProfileViews();
                }
            });
        }
        else {
            bindProfileViews();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Watchers are detached while stopped. bindProfileViews attaches them again once a profile
        // is bound on the next start.
        binding.nameText.removeTextChangedListener(nameWatcher);
        binding.cityText.removeTextChangedListener(cityWatcher);
        binding.countryText.removeTextChangedListener(countryWatcher);
        binding.aboutText.removeTextChangedListener(aboutWatcher);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropResult = NavHostFragment.findNavController(this).getCurrentBackStackEntry().getSavedStateHandle().getLiveData("PROFILE_PHOTO_CROP_RESULT");
        cropResult.observe(getViewLifecycleOwner(), new MyProfilePhotoSaver(this) {
            @Override
            public void onChanged(@androidx.annotation.Nullable Bitmap bitmap) {
                // Null values are skipped; onActivityResult depends on this when it resets the key
                // before cropping.
                if (bitmap != null) {
                    binding.progressIndicator.show();

                    // Built from the cropped bitmap rather than from a uri, and queued on the same
                    // single worker as picked photos.
                    PhotoProcessor photoProcessor = new PhotoProcessor(requireContext(), bitmap, new PhotoUploadCallback(this, bitmap));
                    executor.submit(photoProcessor);
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSave() {
        // The dialog's save choice starts the update and leaves without waiting for it.
        saveProfile();
        NavHostFragment.findNavController(this).navigateUp();
    }

    public void refreshOptionsMenu() {
        // Invalidating the menu makes onPrepareOptionsMenu recompute Save visibility; this does
        // nothing while detached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
    /**
     * Receives the cropped profile photo from the crop screen; PhotoUploadCallback reaches the
     * fragment through it.
     */
    public abstract static class MyProfilePhotoSaver implements Observer<Bitmap> {
        public final MyProfileFragment fragment;

        public MyProfilePhotoSaver(MyProfileFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final com.google.firebase.storage.StorageReference photosReference() {
        // Resolves to users/{uid}/photos in Storage. It dereferences authUser, so it is only valid
        // while signed in.
        return storage.getReference()
                .child("users")
                .child(authUser.getUid())
                .child("photos");
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_profile, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Save is visible only while there are pending edits, which is why every edit path calls
        // refreshOptionsMenu.
        menu.findItem(R.id.action_save).setVisible(!pendingChanges.isEmpty());
    }

    /**
     * Does nothing until a profile is loaded, because the link is built from profile.uid.
     */
    public final void shareProfile() {
        if (profile == null) {
            return;
        }
        Intent sendIntent = new Intent();
        String profileHref = DeepLinkHelper.getProfileLink(profile.uid);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, profileHref);

        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.action_share));
        startActivity(shareIntent);
    }


}
