/*
 * Shows a swipeable full-screen gallery in one of three modes, picked from the launching intent:
 * serialized wiki pages (an ImageFragment per page), photo references, or bare photo ids that
 * share one author (a PhotoInfoFragment per photo). The activity owns a cached thread pool and a
 * GalleryViewModel that its fragments share. It loads a geoid model on that pool and publishes it
 * through styleSource, and it mirrors its fullscreen flag into loading so pages can hide their
 * details. Each PhotoInfoFragment builds Firestore and Storage locations from the author and photo
 * id. On every start it reads the user, the photo and the viewer's reaction, and fills the author
 * header, chips, description and social counters from the results. A tap on an image toggles
 * immersive mode, and the system UI callback brings the toolbar and caption in line with the real
 * visibility flags.
 */
package com.milevio.garlera.ui.gallery;

import androidx.viewbinding.ViewBindings;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.OnTrackApp;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.model.wiki.Page;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;
import com.milevio.garlera.ui.photos.EditPhotoActivity;
import com.milevio.garlera.ui.social.CommentsFragment;
import com.milevio.garlera.ui.social.ReactionsFragment;

import ui.abuse.ReportAbuseArgs;

import subscriptions.ActivityType2;

import com.milevio.garlera.databinding.IncludeSocialBinding;

import app.databinding.DividerCardViews;

import org.osmdroid.util.GeoPoint;

import geoid.GeoidModel;

import app.images.ImageRequests;

import app.listeners.DialogClickListener;
import app.listeners.FragmentClickListener;

import photos.EditPhotoActivityArgs;

import app.map.MountainRegion;

import sharing.ShareFileHelper;

import social.engage.CommentsFragmentArgs;
import social.ReactionsFragmentArgs;

import app.maps.GeoJsonParser;
import app.maps.GeoUtils;
import app.maps.GestureTouchListener;

import com.milevio.garlera.databinding.LayoutAuthorHeaderBinding;

import app.gallery.callbacks.EmptyDialogClickListener;
import app.gallery.callbacks.EmptyViewClickListener;
import app.gallery.callbacks.GalleryClickListener;
import app.gallery.callbacks.GalleryViewModel;
import app.gallery.callbacks.GalleryVisibilityObserver;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * The adapter installed last in onCreate decides which of pages, photos or photoIds feeds the
 * pager.
 */
public class GalleryActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.textView)
    public TextView textView;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public PageAdapter pageAdapter;
    public PhotoAdapter photoAdapter;
    public PhotoIdAdapter photoIdAdapter;
    /**
     * Starts as pageAdapter and is replaced whenever onCreate installs another adapter;
     * updateCaption reads its count for the page counter in the title.
     */
    public PagerAdapter currentAdapter;

    /**
     * Each list stays null unless its intent extra is present, and updateCaption relies on that to
     * choose where the caption comes from.
     */
    public List<Page> pages = null;
    public List<PhotoReferenceData> photos = null;
    public List<String> photoIds = null;
    /**
     * A single author shared by every photo in photo-ids mode; photo references carry their own
     * author instead.
     */
    public String author = null;

    public GalleryViewModel viewModel;

    /**
     * True while immersive mode is on. toggleFullscreen sets it, and the visibility listener in
     * onCreate overwrites it from the real system UI flags.
     */
    public boolean fullscreen = false;

    /**
     * A cached pool that is handed to fragments through the view model; it runs the geoid load and
     * the place-chip work off the main thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Pages are checked first, so pages mode captions with the page's pageimage and ids mode with
     * the photo id; in photos mode the caption is null, which clears the text. The title is a
     * one-based counter, so position 2 of 10 items gives "3 / 10".
     */
    public final void updateCaption(int position) {
        String caption = null;
        if (pages != null)
            caption = pages.get(position).pageimage;
        else if (photoIds != null)
            caption = photoIds.get(position);

        textView.setText(caption);
        getSupportActionBar().setTitle(String.format("%d / %d", position + 1, currentAdapter.getCount()));
    }

    /**
     * When already fullscreen, only the layout flags are set, so the bars come back while content
     * stays laid out behind them. Otherwise the hide-navigation, fullscreen and immersive flags
     * are added, so both bars hide until the user swipes from an edge.
     */
    public void toggleFullscreen() {
        if (fullscreen)
            getWindow().getDecorView().setSystemUiVisibility(0
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        else
            getWindow().getDecorView().setSystemUiVisibility(0
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);

        // The flipped value goes into the shared loading LiveData, which PhotoInfoFragment reads
        // when its view is created and observes afterwards.
        fullscreen = !fullscreen;
        viewModel.loading.setValue(fullscreen);
    }

    /**
     * A page for a wiki image. It shows the picture from the Page passed in ARG_PAGE and its
     * pageimage text, and adds a menu entry that opens the page's article.
     */
    public static class ImageFragment extends Fragment {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.textViewInfo)
        public TextView textViewInfo;

        /**
         * Set in onAttach, which runs before onCreateView, so the tap handlers can call it.
         */
        public GalleryActivity activity;
        public Page page;
        public View rootView;

        /**
         * The generated ImageFragment binding calls this from the image view's debounced click
         * listener.
         */
        @OnClick
        public void onImageClick() {
            activity.toggleFullscreen();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so layout params from the pager container are not
            // applied to the root view.
            rootView = inflater.inflate(R.layout.fragment_image_gallery, null);
            // Binding must fill imageView and textViewInfo before the image request and the
            // listeners below use them.
            ButterKnife.bind(this, rootView);

            // PageAdapter.getItem puts the Page in the arguments; requireArguments throws if the
            // fragment has no arguments.
            page = (Page) requireArguments().getSerializable("ARG_PAGE");
            // Loads the full-size original while the smaller thumbnail request shows first. The
            // terrain drawable covers the wait and the broken-image drawable covers a failed load.
            // Both requests use centerInside, so the whole image stays visible.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(page.original.source)
                    .centerInside())
                    .thumbnail(
                            (RequestBuilder) Glide.with(this)
                                    .load(page.thumbnail.source)
                                    .centerInside()
                    )
                    .placeholder(R.drawable.ic_baseline_terrain_24))
                    .error(R.drawable.ic_baseline_broken_image_24);
            request.into(imageView);

            // The detector only reports a confirmed single tap once a double tap is ruled out, and
            // that tap toggles fullscreen.
            GestureTouchListener touchListener = new GestureTouchListener(getContext());
            imageView.setOnTouchListener(touchListener);
            touchListener.gestureDetector = new GestureDetector(touchListener.context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    activity.toggleFullscreen();
                    return true;
                }
            });

            // The info text is the page's pageimage, the same value the activity shows as the
            // caption in pages mode.
            textViewInfo.setText(page.pageimage);
            textViewInfo.setOnClickListener(new FragmentClickListener(this));

            // Needed so onCreateOptionsMenu is called and the source action is added for this
            // page.
            setHasOptionsMenu(true);

            return rootView;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host must be a GalleryActivity; any other host makes this cast throw.
            activity = (GalleryActivity) context;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_gallery, menu);
        }

        /**
         * Returns false even after opening the source, so other handlers still receive the item.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_source) {
                openSource();
            }
            return false;
        }

        /**
         * Builds the article URL by appending the page title as an encoded path segment to the
         * wiki base, then opens it in a Custom Tab. The extras gathered on the plain intent are
         * merged into the Custom Tabs intent before its data is set.
         */
        public void openSource() {
            Uri uri = Uri.parse("https://wikipedia.org/wiki/")
                    .buildUpon()
                    .appendPath(page.title).build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            CustomTabColorSchemeParams.Builder colorParams = new CustomTabColorSchemeParams.Builder();
            // The session key is put with a null binder because a Custom Tabs intent is recognised
            // by the presence of that key even without a bound session.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(sessionBundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // The colour params are built with nothing set, so the toolbar colour extra is added
            // only if the params carry a colour.
            Integer toolbarColor = colorParams.build().toolbarColor;
            Bundle colorBundle = new Bundle();
            if (toolbarColor != null)
                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            intent.putExtras(colorBundle);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            CustomTabsIntent customTabs = new CustomTabsIntent.Builder().build();
            customTabs.intent.putExtras(intent);
            Context context = requireContext();
            customTabs.intent.setData(uri);
            ContextCompat.startActivity(context, customTabs.intent, null);
        }
    }

    /**
     * A page for one stored photo, identified by the photo id and author in its arguments.
     * onCreateView builds the binding and resolves every document and storage reference. onStart
     * then reads the user, the photo and the viewer's reaction, and binds each result when it
     * arrives.
     */
    public static class PhotoInfoFragment extends Fragment {

        /**
         * Copied from ARG_PHOTO_ID, ARG_AUTHOR and ARG_POSITION in onCreateView.
         */
        public String photoId;
        public int position;
        public String author;

        /**
         * Null until the photo read in onStart succeeds, and it stays null if the document does
         * not exist.
         */
        public Photo photo;
        public User user;
        public SocialEntity socialEntity;

        public DividerCardViews binding;
        public String currentUserId;
        /**
         * True when the signed-in user is the author; it disables the like button and reacting in
         * the reactions sheet.
         */
        public boolean ownPhoto;
        /**
         * Created by bindPhoto only when the photo has an altitude. The geoid observer in
         * onViewCreated writes its text if the model arrives after binding.
         */
        public Chip altitudeChip;
        /**
         * The locale's best pattern for weekday, day, month, year and 24-hour time, used for the
         * date in the header subtitle.
         */
        public String dateFormatPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE dd MMM yyyy HH:mm");
        /**
         * True while the full image downloads for sharing; while it is set, the share item stays
         * disabled.
         */
        public boolean sharing;

        public DocumentReference photoDocument;
        public DocumentReference userDocument;

        public ExecutorService executor;

        public FirebaseFirestore firestore;

        /**
         * Firebase Storage entry point; photosCollection builds the author's photo folder from its
         * root.
         */
        public com.google.firebase.storage.FirebaseStorage firestoreProvider;
        public com.google.firebase.storage.StorageReference fullImageRef;
        public com.google.firebase.storage.StorageReference thumbImageRef;
        public GalleryActivity activity;

        public DocumentReference reactionsDocument;
        /**
         * Activity-scoped view model, so loading, busy, executor and styleSource are the same
         * instances GalleryActivity uses.
         */
        public GalleryViewModel viewModel;

        public PhotoInfoFragment() {
        }

        /**
         * Packs the photo id, author and pager position into the arguments that onCreateView reads
         * back. A bundle survives fragment re-creation, unlike constructor parameters.
         */
        public static PhotoInfoFragment newInstance(String photoId, String author, int position) {
            PhotoInfoFragment fragment = new PhotoInfoFragment();

            Bundle bundle = new Bundle();
            bundle.putString("ARG_PHOTO_ID", photoId);
            bundle.putString("ARG_AUTHOR", author);
            bundle.putInt("ARG_POSITION", position);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_photo, menu);
        }

        /**
         * Owner actions and the feedback action never show together. The signed-in author sees
         * delete, profile, cover, edit and share, and everyone else, a signed-out viewer included,
         * sees only feedback.
         */
        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem profileMenuItem = menu.findItem(R.id.action_profile_photo);
            MenuItem coverMenuItem = menu.findItem(R.id.action_cover_photo);
            MenuItem editMenuItem = menu.findItem(R.id.action_edit);
            MenuItem shareMenuItem = menu.findItem(R.id.action_share);
            MenuItem feedbackMenuItem = menu.findItem(R.id.action_feedback);

            com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getUid().equals(author)) {
                deleteItem.setVisible(true);
                profileMenuItem.setVisible(true);
                coverMenuItem.setVisible(true);
                editMenuItem.setVisible(true);
                shareMenuItem.setVisible(true);
                feedbackMenuItem.setVisible(false);
            } else {
                deleteItem.setVisible(false);
                profileMenuItem.setVisible(false);
                coverMenuItem.setVisible(false);
                editMenuItem.setVisible(false);
                shareMenuItem.setVisible(false);
                feedbackMenuItem.setVisible(true);
            }

            // For the owner, share stays visible but is disabled while a download is running.
            shareMenuItem.setEnabled(!sharing);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                // Deletion happens only through the positive button's listener, after the user
                // confirms.
                new AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.confirm_delete))
                        .setNegativeButton(getString(android.R.string.cancel), EmptyDialogClickListener.instance)
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(this))
                        .create()
                        .show();
                return true;
            }
            if (item.getItemId() == R.id.action_profile_photo) {
                // Fetches download URLs for both the full image and the thumbnail. whenAll
                // succeeds only once both succeed, so the callback on the main thread has both;
                // any failure goes to the shared failure listener.
                Task<Uri> fullUrl = fullImageRef.getDownloadUrl();
                Task<Uri> thumbUrl = thumbImageRef.getDownloadUrl();
                Task bothUrls = Tasks.whenAll(fullUrl, thumbUrl);
                bothUrls.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PhotoUriCallback(this, fullUrl, thumbUrl));
                bothUrls.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                return true;
            }
            if (item.getItemId() == R.id.action_cover_photo) {
                // photo is null until the photo read in o0 completes, so the known photo id is
                // used instead.
                userDocument.update("coverPhotoId", photoId)
                        .addOnFailureListener(failureListener);
                return true;
            }
            // Opens the editor with the photo id as its only argument.
            if (item.getItemId() == R.id.action_edit) {
                Intent intent = new Intent(requireContext(), EditPhotoActivity.class);
                EditPhotoActivityArgs args = new EditPhotoActivityArgs.Builder(this.photoId).build();
                intent.putExtras(args.toBundle());
                startActivity(intent);
            }
            if (item.getItemId() == R.id.action_feedback) {
                Intent intent = new Intent(requireContext(), ReportAbuseActivity.class);
                // Requires a signed-in user; if getCurrentUser() returns null, this line throws.
                String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                // The report goes to users/<author>/photos/<photoId>/abuse/<viewer uid>, so each
                // viewer has at most one report document per photo.
                String abuseDocumentPath = photoDocument.collection("abuse")
                        .document(currentUserId)
                        .getPath();
                ReportAbuseArgs args = new ReportAbuseArgs.Builder(abuseDocumentPath).build();
                intent.putExtras(args.toBundle());
                startActivity(intent);
            }
            if (item.getItemId() == R.id.action_share) {
                // ShareFileHelper supplies the local target file from the viewer's uid and the
                // photo id.
                File file = ShareFileHelper.createShareFile(requireContext(),
                        currentUserId,
                        this.photoId);
                // The flag is set and the menu rebuilt before the download starts, so the share
                // item is disabled until one of the callbacks clears it.
                sharing = true;
                if (getActivity() != null)
                    getActivity().invalidateOptionsMenu();
                // The full image is downloaded, not the thumbnail.
                com.google.firebase.storage.StorageTask download = fullImageRef.getFile(file);
                download.addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) result;
                        sharing = false;
                        if (getActivity() != null)
                            getActivity().invalidateOptionsMenu();
                        // The flag resets even if the page has left the screen, but the chooser
                        // only opens while this page is resumed. Because the pager resumes only
                        // the current page, that means the page is still the visible one.
                        if (getContext() == null || !isResumed())
                            return;

                        // A content URI from the configured FileProvider authority lets the
                        // receiving app read the app-private file.
                        Uri fileUri = FileProvider.getUriForFile(requireContext(),
                                getString(R.string.share_authority),
                                file);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setType("image/jpeg");
                        // A null chooser title lets the system use its default heading.
                        startActivity(Intent.createChooser(intent, null));
                    }
                });
                download.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        sharing = false;
                        if (getActivity() != null)
                            getActivity().invalidateOptionsMenu();
                        if (getContext() == null || !isResumed())
                            return;
                        Toast.makeText(requireContext(),
                                getString(R.string.default_failed_message),
                                Toast.LENGTH_LONG)
                                .show();
                        Timber.e(e);
                    }
                });
            }
            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Views are bound by hand. Each required child is looked up in order, and id or
            // headerId records the one being checked, so the exception names the first view that
            // is missing. For example, if chipsPlaces is absent, id is R.id.chipsPlaces when the
            // chain stops and the message ends with its resource name.
            View view = inflater.inflate(R.layout.fragment_photo_gallery, null, false);
            View subview = ViewBindings.findChildViewById(view, R.id.authorHeader);
            int id = R.id.authorHeader;

            // If the author header is missing, id is still R.id.authorHeader, and control falls to
            // the final throw.
            if (subview != null) {
                ImageView imageViewAvatar = (ImageView) ViewBindings.findChildViewById(subview, R.id.imageViewAvatar);
                // headerId tracks the lookups inside the header and is used only for the header's
                // own exception.
                int headerId = R.id.imageViewAvatar;

                if (imageViewAvatar != null) {
                    ImageView imageViewBadge = (ImageView) ViewBindings.findChildViewById(subview, R.id.imageViewBadge);
                    headerId = R.id.imageViewBadge;

                    if (imageViewBadge != null) {
                        TextView textViewSubtitle = (TextView) ViewBindings.findChildViewById(subview, R.id.textViewSubtitle);
                        headerId = R.id.textViewSubtitle;

                        if (textViewSubtitle != null) {
                            TextView textViewTitle = (TextView) ViewBindings.findChildViewById(subview, R.id.textViewTitle);
                            headerId = R.id.textViewTitle;

                            if (textViewTitle != null) {
                                // The header root must be a ConstraintLayout for this cast to
                                // succeed.
                                LayoutAuthorHeaderBinding contentBinding = new LayoutAuthorHeaderBinding((ConstraintLayout) subview, imageViewAvatar, imageViewBadge, textViewSubtitle, textViewTitle);

                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chipsPlaces);
                                id = R.id.chipsPlaces;

                                if (chipGroup != null) {
                                    View materialDivider = ViewBindings.findChildViewById(view, R.id.dividerDescription);
                                    id = R.id.dividerDescription;

                                    if (materialDivider != null) {
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                                        id = R.id.imageView;

                                        if (imageView != null) {
                                            View subViewInput = ViewBindings.findChildViewById(view, R.id.includeSocial);
                                            id = R.id.includeSocial;

                                            if (subViewInput != null) {
                                                IncludeSocialBinding cardContainer = IncludeSocialBinding.bind(subViewInput);
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutDetails);
                                                id = R.id.layoutDetails;

                                                if (linearLayout != null) {
                                                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.placesHorizontalScroll);
                                                    id = R.id.placesHorizontalScroll;

                                                    if (horizontalScrollView != null) {
                                                        TextView textViewDescription = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDescription);
                                                        id = R.id.textViewDescription;

                                                        if (textViewDescription != null) {
                                                            TextView textViewLocation = (TextView) ViewBindings.findChildViewById(view, R.id.textViewLocation);
                                                            id = R.id.textViewLocation;

                                                            if (textViewLocation != null) {
                                                                // The top view of the inflated layout must be a
                                                                // CoordinatorLayout for this cast to succeed.
                                                                binding = new DividerCardViews((CoordinatorLayout) view, contentBinding, chipGroup, materialDivider, imageView, cardContainer, linearLayout, horizontalScrollView, textViewDescription, textViewLocation);

                                                                // Scoped to the activity, so this is the instance
                                                                // GalleryActivity created and seeded in its
                                                                // onCreate.
                                                                viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);
                                                                // The activity sets the executor before it installs
                                                                // any adapter, so the value is present when pages
                                                                // are created.
                                                                executor = viewModel.executor.getValue();
                                                                firestore = FirebaseFirestore.getInstance();
                                                                firestoreProvider = com.google.firebase.storage.FirebaseStorage.getInstance();

                                                                photoId = requireArguments().getString("ARG_PHOTO_ID");
                                                                author = requireArguments().getString("ARG_AUTHOR");
                                                                position = requireArguments().getInt("ARG_POSITION");
                                                                // A signed-in user is required; with none,
                                                                // getCurrentUser() is null and this line throws.
                                                                currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                                                ownPhoto = currentUserId.equals(author);

                                                                // The Storage objects live under
                                                                // users/<author>/photos/ and are named by Photo's
                                                                // full and thumbnail reference helpers.
                                                                fullImageRef = photosCollection(author).child(Photo.getFullReference(photoId));
                                                                thumbImageRef = photosCollection(author).child(Photo.getThumbReference(photoId));

                                                                // The photo document is
                                                                // users/<author>/photos/<photoId>; the abuse path,
                                                                // the reactions document and the analytics location
                                                                // all derive from it.
                                                                userDocument = firestore.collection("users").document(author);
                                                                photoDocument = userDocument.collection("photos").document(photoId);

                                                                // Same loading scheme as ImageFragment, except that
                                                                // Glide loads directly from the Storage references.
                                                                RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                                                                        .load(fullImageRef)
                                                                        .centerInside())
                                                                        .thumbnail(
                                                                                (RequestBuilder) Glide.with(this)
                                                                                        .load(thumbImageRef)
                                                                                        .centerInside()
                                                                        )
                                                                        .placeholder(R.drawable.ic_baseline_terrain_24))
                                                                        .error(R.drawable.ic_baseline_broken_image_24);
                                                                request.into(binding.imageView);

                                                                // Add gesture listener to image
                                                                GestureTouchListener touchListener = new GestureTouchListener(getContext());
                                                                binding.imageView.setOnTouchListener(touchListener);
                                                                touchListener.gestureDetector = new GestureDetector(touchListener.context, new GestureDetector.SimpleOnGestureListener() {
                                                                    @Override
                                                                    public boolean onSingleTapConfirmed(MotionEvent e) {
                                                                        activity.toggleFullscreen();
                                                                        return true;
                                                                    }
                                                                });
                                                                binding.imageView.setOnClickListener(new GalleryClickListener(this, 0));

                                                                setHasOptionsMenu(true);

                                                                // loading carries the activity's fullscreen flag, so
                                                                // a page created during immersive mode starts with
                                                                // rootLayout gone.
                                                                if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
                                                                    binding.rootLayout.setVisibility(View.GONE);
                                                                }

                                                                // Both observers are tied to the view lifecycle, so
                                                                // they stop when the view is destroyed, not when the
                                                                // fragment is.
                                                                viewModel.loading.observe(getViewLifecycleOwner(), new GalleryVisibilityObserver(this, 0));
                                                                viewModel.busy.observe(getViewLifecycleOwner(), new GalleryVisibilityObserver(this, 1));

                                                                ((MaterialButton) ((IncludeSocialBinding) binding.inputLayout).commentsButton).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        openComments();
                                                                    }
                                                                });

                                                                ((MaterialButton) ((IncludeSocialBinding) binding.inputLayout).reactionsButton).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The reactions sheet gets the photo document path,
                                                                        // and reacting is disabled in it when the viewer
                                                                        // owns the photo.
                                                                        ReactionsFragment fragment = new ReactionsFragment();
                                                                        ReactionsFragmentArgs args = new ReactionsFragmentArgs.Builder(photoDocument.getPath())
                                                                                .setDisableReaction(ownPhoto)
                                                                                .build();
                                                                        fragment.setArguments(args.toBundle());
                                                                        fragment.show(getChildFragmentManager(), "reactions");
                                                                    }
                                                                });

                                                                ((LayoutAuthorHeaderBinding) binding.contentLayout).getRoot()
                                                                        .setOnClickListener(new GalleryClickListener(this, 1));

                                                                return (CoordinatorLayout) binding.appBar;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // A required view of the fragment layout is missing
                                String missingId = view.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                        }
                    }
                }

                // A required view of the author header is missing
                String missingHeaderId = subview.getResources().getResourceName(headerId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingHeaderId));
            }

            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host must be a GalleryActivity; the single-tap handler calls toggleFullscreen
            // through this field.
            activity = (GalleryActivity) context;
        }

        /**
         * Shows the comments sheet for this photo document as a child dialog tagged "comments".
         */
        public final void openComments() {
            CommentsFragment fragment = new CommentsFragment();
            CommentsFragmentArgs args = new CommentsFragmentArgs.Builder(photoDocument.getPath()).build();
            fragment.setArguments(args.toBundle());
            fragment.show(getChildFragmentManager(), "comments");
        }

        /**
         * Returns the Storage folder that holds the author's photos; call it only after
         * firestoreProvider is set in onCreateView.
         */
        public final com.google.firebase.storage.StorageReference photosCollection(String author) {
            return firestoreProvider.getReference()
                    .child("users")
                    .child(author)
                    .child("photos");
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        /**
         * All three reads run on every start, so returning to a page refreshes the author, photo,
         * counters and reaction state. The results arrive independently on the main thread and in
         * any order, which is why each bind method returns early when its data or the context is
         * missing.
         */
        @Override
        public void onStart() {
            super.onStart();

            Task<DocumentSnapshot> userTask = userDocument.get();
            userTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) result;
                    user = snapshot.toObject(User.class);
                    // bindUser checks the context itself, so a result that arrives after detach is
                    // dropped there.
                    bindUser(PhotoInfoFragment.this);
                }
            });

            Task<DocumentSnapshot> photoTask = photoDocument.get();
            photoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) result;
                    // A result that arrives after detach is dropped and leaves photo unchanged.
                    if (getContext() == null)
                        return;
                    photo = snapshot.toObject(Photo.class);
                    if (photo != null)
                        photo.id = snapshot.getId();

                    bindPhoto(PhotoInfoFragment.this);
                    // bindUser runs again because its title adds the access label only once photo
                    // is set; if the user read finished first, the label would otherwise be
                    // missing.
                    bindUser(PhotoInfoFragment.this);

                    if (photo != null) {
                        Context context = requireContext();

                        String author = PhotoInfoFragment.this.author;
                        String photoId = PhotoInfoFragment.this.photoId;
                        String location = photoDocument.getPath();
                        String accessLevel = photo.access;

                        List<String> placeIds = photo.getPlaceIds();
                        photo.getWays();

                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", photoId);
                        bundle.putString("location", location);
                        bundle.putString("author", author);
                        bundle.putString("content_type", "photo");
                        bundle.putString("access_level", accessLevel);
                        bundle.putStringArray("place_ids", placeIds.toArray(new String[0]));
                        FirebaseAnalytics.getInstance(context)
                                .logEvent("view_photo", bundle);
                    }

                    // The same snapshot is also read as SocialEntity for the counters. A missing
                    // document gives null, and bindSocial then does nothing.
                    socialEntity = snapshot.toObject(SocialEntity.class);
                    bindSocial(PhotoInfoFragment.this, socialEntity);
                }
            });

            // There is one reaction document per viewer, keyed by the viewer's uid.
            reactionsDocument = photoDocument.collection("reactions").document(currentUserId);

            ((MaterialButton) ((IncludeSocialBinding) binding.inputLayout).likeButton).setEnabled(false); // Disabled until result
            // bindReaction sets the checked state from whether this document exists and re-enables
            // the button unless the photo is the viewer's own.
            Task<DocumentSnapshot> reactionTask = reactionsDocument.get();
            reactionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    bindReaction(PhotoInfoFragment.this, (DocumentSnapshot) result);
                }
            });
            // A failed read leaves the like button disabled until a later start reads it
            // successfully.
            reactionTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        }

        /**
         * Writes the viewer's reaction when the like button is toggled. It is ignored until
         * socialEntity has loaded, and it disables the button while the save runs. A checked
         * button saves a new Reaction, and an unchecked one passes null.
         */
        public MaterialButton.OnCheckedChangeListener reactionListener = new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (socialEntity == null)
                    return;

                ((MaterialButton) ((IncludeSocialBinding) binding.inputLayout).likeButton).setEnabled(false);

                Reaction reaction = null;
                if (isChecked)
                    reaction = new Reaction();

                // saveReaction gets the photo document and the current counters. On success,
                // LikeCountCallback receives the new checked state; failures go to the shared
                // toast listener.
                Reaction.saveReaction(requireContext(),
                        firestore,
                        photoDocument,
                        socialEntity,
                        reaction)
                        .addOnFailureListener(failureListener)
                        .addOnSuccessListener(new LikeCountCallback(PhotoInfoFragment.this, isChecked));
            }
        };

        /**
         * Shared failure handler. It always logs, and it shows the generic toast only while the
         * fragment is attached, because requireContext would otherwise throw.
         */
        public OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.e(e);
                if (getContext() != null)
                    Toast.makeText(requireContext(),
                        getString(R.string.default_failed_message),
                        Toast.LENGTH_LONG)
                        .show();
            }
        };

        /**
         * styleSource is posted from the activity's background geoid load, so it may arrive before
         * or after the photo; this observer covers the case where it arrives after, by writing
         * into the chip bindPhoto created.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            viewModel.styleSource.observe(getViewLifecycleOwner(), new Observer<GeoidModel>() {
                @Override
                public void onChanged(GeoidModel geoidModel) {
                    // A photo with an altitude means bindPhoto has already run, since both happen
                    // in the same photo callback, so altitudeChip is set here.
                    if (photo != null && photo.hasAltitude()) {
                        double geoidHeight = geoidModel.getGeoidHeight(photo.getLongitude(), photo.getLatitude(), photo.getAltitude());
                        // The shown height is the altitude minus the geoid height at the photo's
                        // position, rounded to whole metres. For example, altitude 2450.4 with a
                        // geoid height of 48.7 gives "2402 m".
                        altitudeChip.setText(String.format(Locale.getDefault(), "%.0f m", photo.getAltitude() - geoidHeight));
                    }
                }
            });
        }

        /**
         * Fills the header title with the author's name and, once the photo is loaded, the photo's
         * access label after a bullet, as in "<name>  •  <label>". The label is bold only for
         * public photos, and FRIENDS is passed to forName as the default.
         */
        public static void bindUser(PhotoInfoFragment fragment) {
            if (fragment.user == null || fragment.getContext() == null)
                return;

            SpannableStringBuilder subtitle = new SpannableStringBuilder();
            
            subtitle.append(fragment.user.getName());
            if (fragment.photo != null) {
                // The bullet is skipped when the name is empty, so the text never starts with a
                // separator.
                if (subtitle.length() > 0)
                    subtitle.append("  \u2022  ");
                LocationAccessType accessType = LocationAccessType.forName(fragment.photo.access, LocationAccessType.FRIENDS);
                subtitle.append(fragment.getString(accessType.labelRes),
                        new StyleSpan(accessType == LocationAccessType.PUBLIC ? Typeface.BOLD : Typeface.NORMAL),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) ((LayoutAuthorHeaderBinding) fragment.binding.contentLayout).title).setText(subtitle);

            // The avatar comes from the user's thumbnail with a broken-image fallback, or the
            // climber drawable when the user has no thumbnail.
            if (fragment.user.thumb() != null) {
                RequestManager imageRequest = Glide.with(fragment);
                RequestBuilder request = imageRequest.load(fragment.user.thumb());
                request = (RequestBuilder) ImageRequests.withFallback(request, R.drawable.ic_baseline_broken_image_24);
                request.into((ImageView) ((LayoutAuthorHeaderBinding) fragment.binding.contentLayout).avatar);
            } else
                ((ImageView) ((LayoutAuthorHeaderBinding) fragment.binding.contentLayout).avatar).setImageResource(R.drawable.climber);
        }

        /**
         * Fills the header subtitle, rebuilds the chip row, sets the location line and
         * description, and hands the place ids to the executor. It runs on every photo result, so
         * the chip row is cleared first to avoid duplicate chips.
         */
        private static void bindPhoto(PhotoInfoFragment fragment) {
            if (fragment.photo == null || fragment.getContext() == null)
                return;

            SpannableStringBuilder dateAndLocation = new SpannableStringBuilder();
            // The header subtitle holds only the formatted date; with no date it is set to empty
            // text.
            if (fragment.photo.date != null)
                dateAndLocation.append(DateFormat.format(fragment.dateFormatPattern, fragment.photo.date));
            ((TextView) ((LayoutAuthorHeaderBinding) fragment.binding.contentLayout).subtitle).setText(dateAndLocation);
            dateAndLocation.clear();

            ((ChipGroup) fragment.binding.inputField).removeAllViews();

            // No location chip
            Chip noLocationChip = (Chip) fragment.getLayoutInflater().inflate(R.layout.chip_place, null, false);
            // The first chip always starts as the no-location tag, and the branch below relabels
            // it when a region or visible coordinates exist.
            noLocationChip.setText(R.string.photo_no_location_tag);
            noLocationChip.setChipIconResource(R.drawable.ic_outline_location_off_24);
            ((ChipGroup) fragment.binding.inputField).addView(noLocationChip);

            GeoPoint geoPoint = fragment.photo.getGeoPoint();
            MountainRegion region = MountainRegion.findByKeyOr(fragment.photo.mapRegion, null);

            // With neither a region nor a point, the location line is hidden and the chip keeps
            // its no-location text.
            if (region == null && geoPoint == null) {
                fragment.binding.subtitleText.setVisibility(View.GONE);
            } else {
                if (region != null) {
                    if (dateAndLocation.length() > 0)
                        dateAndLocation.append("\n");
                    dateAndLocation.append(fragment.getString(GeoJsonParser.getRegionNameRes(region)));
                }
                
                // The location line joins the region and the coordinates with a bullet, as in
                // "<region>  •  <coordinates>"; if only one of them is present, it shows that one
                // alone.
                if (geoPoint != null) {
                    if (dateAndLocation.length() > 0)
                        dateAndLocation.append("  \u2022  ");
                    dateAndLocation.append(GeoUtils.formatCoordinates(geoPoint.getLatitude(), geoPoint.getLongitude()));
                }

                fragment.binding.subtitleText.setText(dateAndLocation);

                // The viewer's subscription is read from the app-wide user LiveData; with no
                // activity or no value, the viewer counts as not subscribed.
                UserReadOnly currentUser = fragment.getActivity() != null
                        ? (UserReadOnly) ((OnTrackApp) fragment.getActivity().getApplication()).userLiveData.getValue()
                        : null;
                boolean hasExplorer = currentUser != null
                        && currentUser.hasSubscription(ActivityType2.EXPLORER);
                // The chip shows exact coordinates only for EXPLORER subscribers and otherwise
                // shows the region. A photo with coordinates but no region keeps the no-location
                // label for other viewers.
                if (hasExplorer && geoPoint != null) {
                    String coordinates = GeoUtils.formatCoordinates(geoPoint.getLatitude(), geoPoint.getLongitude());
                    noLocationChip.setText(coordinates);
                    noLocationChip.setChipIconResource(R.drawable.ic_outline_place_24);
                } else if (region != null) {
                    noLocationChip.setText(fragment.getString(GeoJsonParser.getRegionNameRes(region)));
                    noLocationChip.setChipIconResource(R.drawable.ic_baseline_public_24);
                }
                // The click listener is attached only when the photo has a region or a point.
                noLocationChip.setOnClickListener(EmptyViewClickListener.instance);
            }

            // The altitude chip is added even without a geoid model; its text stays empty until
            // the onViewCreated observer receives one.
            if (fragment.photo.hasAltitude()) {
                GeoidModel geoid = fragment.viewModel.styleSource.getValue();
                fragment.altitudeChip = (Chip) fragment.getLayoutInflater().inflate(R.layout.chip_place, null, false);
                fragment.altitudeChip.setChipIconResource(R.drawable.ic_mountain);

                if (geoid != null) {
                    double geoidHeight = geoid.getGeoidHeight(fragment.photo.getLongitude(), fragment.photo.getLatitude(), fragment.photo.getAltitude());
                    fragment.altitudeChip.setText(String.format(Locale.getDefault(), "%.0f m", fragment.photo.getAltitude() - geoidHeight));
                }

                ((ChipGroup) fragment.binding.inputField).addView(fragment.altitudeChip);
            }

            if (fragment.photo.hasTemperature()) {
                Chip tempChip = (Chip) fragment.getLayoutInflater().inflate(R.layout.chip_place, null, false);
                tempChip.setChipIconResource(R.drawable.ic_temperature_half_24);
                tempChip.setText(DisplayFormat.formatTemperature(fragment.photo.getTemperature().floatValue()));
                ((ChipGroup) fragment.binding.inputField).addView(tempChip);
            }

            if (fragment.photo.hasWindSpeed()) {
                Chip windChip = (Chip) fragment.getLayoutInflater().inflate(R.layout.chip_place, null, false);
                windChip.setChipIconResource(R.drawable.ic_wind_24);
                // With gusts, the wind chip shows a range from the mean speed to the gust speed;
                // otherwise it shows the single speed.
                if (fragment.photo.hasWindGusts())
                    windChip.setText(DisplayFormat.formatSpeedRange(fragment.photo.getWindSpeed().floatValue(), fragment.photo.getWindGusts().floatValue(), false));
                else
                    windChip.setText(DisplayFormat.formatSpeed(fragment.photo.getWindSpeed().floatValue(), false));
                ((ChipGroup) fragment.binding.inputField).addView(windChip);
            }

            fragment.binding.titleText.setText(fragment.photo.description);

            // An empty or null description hides both the text and the divider.
            if (TextUtils.isEmpty(fragment.photo.description)) {
                fragment.binding.titleText.setVisibility(View.GONE);
                fragment.binding.divider.setVisibility(View.GONE);
            } else
                fragment.binding.titleText.setVisibility(View.VISIBLE);

            Context context = fragment.getContext();
            List<String> placeReferences = fragment.photo.getPlaceIds();

            // ChipPopulator resolves the place chips on the shared executor and also receives a
            // main-looper Handler; the step is skipped when there are no place ids or no context.
            if (!placeReferences.isEmpty() && context != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                fragment.executor.submit(new ChipPopulator(fragment, context, placeReferences, handler));
            }
        }

        /**
         * Shows the reaction count as a plural string and the comment count formatted for the
         * default locale, so 1234 comments become "1,234" in a US English locale. Both counts are
         * narrowed from long to int.
         */
        public static void bindSocial(PhotoInfoFragment fragment, SocialEntity entity) {
            if (entity == null || fragment.getContext() == null)
                return;

            NumberFormat number = NumberFormat.getNumberInstance();
            int reactionsCount = (int) entity.getReactionsCount();
            int commentsCount = (int) entity.getCommentsCount();
            ((MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).reactionsButton)
                    .setText(fragment.getResources()
                            .getQuantityString(R.plurals.reactions_count,
                                reactionsCount,
                                    reactionsCount));
            ((MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).commentsButton)
                    .setText(number.format(commentsCount));
        }

        /**
         * Detaches reactionListener before setChecked, so showing the stored state does not write
         * a reaction back, then reattaches it. The button is checked when the viewer's reaction
         * document exists and is enabled unless the photo is the viewer's own.
         */
        private static void bindReaction(PhotoInfoFragment fragment, DocumentSnapshot snapshot) {
            MaterialButton likeButton = (MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).likeButton;
            likeButton.removeOnCheckedChangeListener(fragment.reactionListener);
            ((MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).likeButton).setEnabled(!fragment.ownPhoto);
            ((MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).likeButton).setChecked(snapshot.exists());
            ((MaterialButton) ((IncludeSocialBinding) fragment.binding.inputLayout).likeButton).addOnCheckedChangeListener(fragment.reactionListener);
        }
    }

    /**
     * Photo-references mode: each page's fragment gets the reference's own id and author. As an
     * inner class, it reads the activity's current photos list on every call.
     */
    public class PhotoAdapter extends FragmentStatePagerAdapter {
        public PhotoAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            PhotoReferenceData photo = photos.get(position);
            return PhotoInfoFragment.newInstance(photo.id, photo.author, position);
        }
    }

    /**
     * Photo-ids mode: every page uses the single author taken from EXTRA_AUTHOR.
     */
    public class PhotoIdAdapter extends FragmentStatePagerAdapter {
        public PhotoIdAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return photoIds.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoInfoFragment.newInstance(photoIds.get(position), author, position);
        }
    }

    /**
     * Wiki-pages mode: each ImageFragment receives its Page serialized under ARG_PAGE.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * A state pager adapter may ask again for a position whose fragment was destroyed, so a
         * new fragment is built on each call.
         */
        @Override
        public Fragment getItem(int position) {
            Page page = pages.get(position);
            Fragment fragment = new ImageFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_PAGE", page);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * The order matters here: the view model is seeded with the fullscreen flag and the executor
     * before any page fragment can read them, and the geoid load starts at once on the pool.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity-scoped model; fragments get the same instance through requireActivity().
        viewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        viewModel.loading.setValue(this.fullscreen);
        viewModel.executor.setValue(executor);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The geoid model is loaded from an app asset on the pool, and postValue is used
                // because this runs on a background thread. On an I/O failure the error is only
                // logged and styleSource is never set, so altitude chips get no text.
                GeoidModel geoidModel = new GeoidModel();
                try {
                    geoidModel.load(getAssets().open("egm180.nor"));
                    viewModel.styleSource.postValue(geoidModel);
                } catch (IOException ex) {
                    Timber.e(ex);
                }
            }
        });

        setContentView(R.layout.activity_image_gallery);

        // ButterKnife fills toolbar, textView and viewPager from the decor view;
        // setSupportActionBar needs the toolbar bound first.
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Behaviour 1 is the resume-only-current mode, so only the visible page is resumed; the
        // share callbacks rely on isResumed for exactly this.
        pageAdapter = new PageAdapter(getSupportFragmentManager(), 1);
        photoAdapter = new PhotoAdapter(getSupportFragmentManager(), 1);
        photoIdAdapter = new PhotoIdAdapter(getSupportFragmentManager(), 1);
        currentAdapter = pageAdapter;

        // A comment id in the intent marks the view model busy; the id value itself is not kept.
        if (getIntent().hasExtra("EXTRA_COMMENT_ID")) {
            getIntent().getStringExtra("EXTRA_COMMENT_ID");
            viewModel.busy.setValue(true);
        }
        if (getIntent().hasExtra("notificationId")) {
            // When the gallery is opened from a notification, that notification is marked viewed.
            FirebaseHelper.setNotificationViewed(getIntent().getStringExtra("notificationId"), true);
        }
        // The four extras are checked in order, and each one present replaces the adapter, so with
        // several present the last one wins: photo ids over references over photos over pages.
        if (getIntent().hasExtra("EXTRA_PAGES")) {
            pages = (List<Page>) getIntent().getSerializableExtra("EXTRA_PAGES");
            viewPager.setAdapter(pageAdapter);
            currentAdapter = pageAdapter;
        }
        if (getIntent().hasExtra("EXTRA_PHOTOS")) {
            // Photo objects are copied into a list of PhotoReferenceData, the type PhotoAdapter
            // reads; each Photo is added as it is.
            List<Photo> photos = (List<Photo>) getIntent().getSerializableExtra("EXTRA_PHOTOS");
            List<PhotoReferenceData> convert = new ArrayList<>();
            for (Photo photo : photos)
                convert.add(photo);
            this.photos = convert;
            viewPager.setAdapter(photoAdapter);
            currentAdapter = photoAdapter;
        }
        if (getIntent().hasExtra("EXTRA_PHOTOS_REFERENCES")) {
            photos = (List<PhotoReferenceData>) getIntent().getSerializableExtra("EXTRA_PHOTOS_REFERENCES");
            viewPager.setAdapter(photoAdapter);
            currentAdapter = photoAdapter;
        }
        if (getIntent().hasExtra("EXTRA_PHOTOS_IDS")) {
            photoIds = getIntent().getStringArrayListExtra("EXTRA_PHOTOS_IDS");
            author = getIntent().getStringExtra("EXTRA_AUTHOR");
            viewPager.setAdapter(photoIdAdapter);
            currentAdapter = photoIdAdapter;
        }
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCaption(position);
            }
        };
        // Register the page change listener on the pager's listener list
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Starts at EXTRA_CURRENT_ITEM, or at the first item when that extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_CURRENT_ITEM", 0));

        // The fullscreen flag is re-derived from the actual system flags, so changes the system
        // makes, such as a swipe that reveals the bars, keep the field, toolbar and caption in
        // step.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                if (fullscreen) {
                    getSupportActionBar().hide();
                    // The caption fades out instead of being hidden, so it keeps its place in the
                    // layout.
                    textView.animate().alpha(0);
                } else {
                    getSupportActionBar().show();
                    textView.animate().alpha(1);
                }
            }
        });

        // Sets the caption and counter for the starting item directly, because the page-change
        // listener may not report it.
        updateCaption(viewPager.getCurrentItem());
    }
}
