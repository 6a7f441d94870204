package com.milevio.garlera.ui.gallery;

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
import androidx.fragment.app.i0_2;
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
import com.google.android.material.divider.MaterialDivider;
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

import billing.ActivityType2;

import binding.CardContainer;

import app.databinding.DividerCardViews;

import geo.GeoPoint;

import geoid.GeoidModel;

import images.AvatarRequests;
import images.ErrorPlaceholders;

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

import viewbinding.FragmentReplaceWaypointBinding;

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

public class GalleryActivity extends e.f_2 {
    @BindView
    public Toolbar toolbar;

    @BindView
    public TextView textView;

    @BindView
    public y1.b_2 viewPager;

    public PageAdapter pageAdapter;
    public PhotoAdapter photoAdapter;
    public PhotoIdAdapter photoIdAdapter;
    public y1.a_2 currentAdapter;

    public List<Page> pages = null;
    public List<PhotoReferenceData> photos = null;
    public List<String> photoIds = null;
    public String author = null;

    public GalleryViewModel viewModel;

    public boolean fullscreen = false;

    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The caption is the page's image name, or the photo id for id lists. Pages are checked first.
     * Plain photo lists give null, which clears the text. The counter is 1-based: position 2 of 7
     * pages gives "3 / 7".
     */
    public final void updateCaption(int position) {
        String caption = null;
        if (pages != null)
            caption = pages.get(position).pageimage;
        else if (photoIds != null)
            caption = photoIds.get(position);

        textView.setText(caption);
        O().s(String.format("%d / %d", position + 1, currentAdapter.c()));
    }

    public void toggleFullscreen() {
        // Both branches keep the LAYOUT_* flags, so content is always laid out behind the system
        // bars and the image does not jump when they appear. Only entering fullscreen adds the
        // hide flags and IMMERSIVE.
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

        // The new state is published to viewModel.loading. PhotoInfoFragment reads it to hide its
        // details while fullscreen. The visibility listener in onCreate also rewrites fullscreen
        // from the actual system flags.
        fullscreen = !fullscreen;
        viewModel.loading.l(fullscreen);
    }

    public static class ImageFragment extends Fragment {
        @BindView
        public ImageView imageView;
        @BindView
        public TextView textViewInfo;

        public GalleryActivity activity;
        public Page page;
        public View rootView;

        @OnClick
        public void onImageClick() {
            activity.toggleFullscreen();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_image_gallery, null);
            ButterKnife.a(this, rootView);

            page = (Page) z_3.getSerializable("ARG_PAGE");
            // page.original and page.thumbnail are dereferenced unconditionally, so a Page without
            // either throws here.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.c(C()).g(this)
                    .t(page.original.source)
                    .d())
                    .V(
                            (RequestBuilder) Glide.c(C()).g(this)
                                    .t(page.thumbnail.source)
                                    .d()
                    )
                    .u(R.drawable.ic_baseline_terrain_24))
                    .j(R.drawable.ic_baseline_broken_image_24);
            request.N(imageView);

            GestureTouchListener touchListener = new GestureTouchListener(C());
            imageView.setOnTouchListener(touchListener);
            // onSingleTapConfirmed fires only when no second tap follows, so a double tap on the
            // image never toggles fullscreen.
            touchListener.gestureDetector = new GestureDetector(touchListener.context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    activity.toggleFullscreen();
                    return true;
                }
            });

            textViewInfo.setText(page.pageimage);
            textViewInfo.setOnClickListener(new FragmentClickListener(this));

            G0(true);

            return rootView;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast requires the host to be a GalleryActivity. Any other host throws
            // ClassCastException on attach.
            activity = (GalleryActivity) context;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_gallery, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_source) {
                openSource();
            }
            return false;
        }

        public void openSource() {
            // appendPath percent-encodes the title, so spaces and slashes stay inside one segment,
            // e.g. "Foo bar" becomes ".../wiki/Foo%20bar".
            Uri uri = Uri.parse("https://wikipedia.org/wiki/")
                    .buildUpon()
                    .appendPath(page.title).build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            m.a_2 colorParams = new m.a_2();
            // A custom tab intent must carry the session extra even without a session, hence the
            // null binder.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(sessionBundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Integer toolbarColor = colorParams.a;
            Bundle colorBundle = new Bundle();
            // The toolbar colour extra is only added when a colour is set. An empty bundle is
            // merged otherwise.
            if (toolbarColor != null)
                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            intent.putExtras(colorBundle);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            m.b_2 customTabs = new m.b_2(intent, null);
            Context context = z0();
            customTabs.a.setData(uri);
            b0.a_2.a_3.b(context, customTabs.a, null);
        }
    }

    public static class PhotoInfoFragment extends Fragment {

        public String photoId;
        public int position;
        public String author;

        public Photo photo;
        public User user;
        public SocialEntity socialEntity;

        public DividerCardViews binding;
        public String currentUserId;
        public boolean ownPhoto;
        public Chip altitudeChip;
        public String dateFormatPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE dd MMM yyyy HH:mm");
        public boolean sharing;

        public DocumentReference photoDocument;
        public DocumentReference userDocument;

        public ExecutorService executor;

        public FirebaseFirestore firestore;

        public md.c_2 firestoreProvider;
        public md.i_2 fullImageRef;
        public md.i_2 thumbImageRef;
        public GalleryActivity activity;

        public DocumentReference reactionsDocument;
        public GalleryViewModel viewModel;

        public PhotoInfoFragment() {
        }

        /**
         * The arguments live in a Bundle so they survive fragment recreation. onCreateView reads
         * them back under the same three keys.
         */
        public static PhotoInfoFragment newInstance(String photoId, String author, int position) {
            PhotoInfoFragment fragment = new PhotoInfoFragment();

            Bundle bundle = new Bundle();
            bundle.putString("ARG_PHOTO_ID", photoId);
            bundle.putString("ARG_AUTHOR", author);
            bundle.putInt("ARG_POSITION", position);
            fragment.E0(bundle);

            return fragment;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_photo, menu);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem profileMenuItem = menu.findItem(R.id.action_profile_photo);
            MenuItem coverMenuItem = menu.findItem(R.id.action_cover_photo);
            MenuItem editMenuItem = menu.findItem(R.id.action_edit);
            MenuItem shareMenuItem = menu.findItem(R.id.action_share);
            MenuItem feedbackMenuItem = menu.findItem(R.id.action_feedback);

            qb.r_2 currentUser = FirebaseAuth.getInstance().f;
            // Owners get delete, profile, cover, edit and share. Everyone else, including a
            // signed-out viewer, only gets feedback. This is recomputed whenever the menu is
            // invalidated.
            if (currentUser != null && currentUser.F1().equals(author)) {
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

            // Share stays disabled while a download runs. sharing is set before the download and
            // cleared in both callbacks, each followed by invalidateOptionsMenu so this method
            // runs again.
            shareMenuItem.setEnabled(!sharing);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                // Nothing is deleted here. Only the positive button hands over to
                // DialogClickListener.
                new AlertDialog.Builder(z0())
                        .setMessage(N(R.string.confirm_delete))
                        .setNegativeButton(N(android.R.string.cancel), EmptyDialogClickListener.instance)
                        .setPositiveButton(N(android.R.string.ok), new DialogClickListener(this))
                        .create()
                        .show();
                return true;
            }
            if (item.getItemId() == R.id.action_profile_photo) {
                h9.i_2<Uri> fullUrl = fullImageRef.i();
                h9.i_2<Uri> thumbUrl = thumbImageRef.i();
                h9.i_2 bothUrls = h9.l_2.g(fullUrl, thumbUrl);
                bothUrls.h(h9.k_2.a, new PhotoUriCallback(this, fullUrl, thumbUrl));
                bothUrls.f(h9.k_2.a, failureListener);
                return true;
            }
            if (item.getItemId() == R.id.action_cover_photo) {
                // photo is null until the photo read in o0 completes, so choosing this item
                // earlier throws.
                userDocument.k("coverPhotoId", photo.id)
                        .e(failureListener);
                return true;
            }
            if (item.getItemId() == R.id.action_edit) {
                Intent intent = new Intent(z0(), EditPhotoActivity.class);
                EditPhotoActivityArgs args = new EditPhotoActivityArgs.Builder(this.photoId).build();
                intent.putExtras(args.toBundle());
                M0(intent);
            }
            if (item.getItemId() == R.id.action_feedback) {
                Intent intent = new Intent(z0(), ReportAbuseActivity.class);
                String currentUserId = FirebaseAuth.getInstance().f.F1();
                // The report document id is the reporter's user id, so each user has one abuse
                // document per photo and a repeat report targets the same document.
                String abuseDocumentPath = photoDocument.c("abuse")
                        .u(currentUserId)
                        .h();
                ReportAbuseArgs args = new ReportAbuseArgs.Builder(abuseDocumentPath).build();
                intent.putExtras(args.toBundle());
                M0(intent);
            }
            if (item.getItemId() == R.id.action_share) {
                File file = ShareFileHelper.createShareFile(z0(),
                        currentUserId,
                        this.photoId);
                // The flag and menu refresh happen before the download starts, so a second tap
                // cannot start a parallel download.
                sharing = true;
                if (z() != null)
                    z().invalidateOptionsMenu();
                // The full-size image, not the thumbnail, is written into the share file.
                com.google.firebase.storage.c_2 download = fullImageRef.j(file);
                download.v(new h9.f_2() {
                    @Override
                    public void onSuccess(Object result) {
                        com.google.firebase.storage.a_2.a_3 taskSnapshot = (com.google.firebase.storage.a_2.a_3) result;
                        // The flag is reset before the early return, so sharing works again even
                        // if the result arrives when the fragment can no longer show it.
                        sharing = false;
                        if (z() != null)
                            z().invalidateOptionsMenu();
                        if (C() == null || !V())
                            return;

                        // The authority string must match the FileProvider declared for the app,
                        // or getUriForFile throws.
                        Uri fileUri = FileProvider.getUriForFile(z0(),
                                N(R.string.share_authority),
                                file);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setType("image/jpeg");
                        M0(Intent.createChooser(intent, null));
                    }
                });
                download.u(new h9.e_2() {
                    @Override
                    public void onFailure(Exception e) {
                        // The flag is reset first, as in the success path, so a failed download
                        // does not leave share disabled.
                        sharing = false;
                        if (z() != null)
                            z().invalidateOptionsMenu();
                        if (C() == null || !V())
                            return;
                        Toast.makeText(z0(),
                                N(R.string.default_failed_message),
                                Toast.LENGTH_LONG)
                                .show();
                        bn.a_2.d(e);
                    }
                });
            }
            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_photo_gallery, null, false);
            // Each required view is looked up in turn. Its ID goes into id or headerId just before
            // the lookup, so the exception names exactly the view that was null. Header views
            // report a header ID, all others an ID of the fragment layout.
            View subview = d.b_2.b(view, R.id.authorHeader);
            int id = R.id.authorHeader;

            if (subview != null) {
                ImageView imageViewAvatar = (ImageView) d.b_2.b(subview, R.id.imageViewAvatar);
                int headerId = R.id.imageViewAvatar;

                if (imageViewAvatar != null) {
                    ImageView imageViewBadge = (ImageView) d.b_2.b(subview, R.id.imageViewBadge);
                    headerId = R.id.imageViewBadge;

                    if (imageViewBadge != null) {
                        TextView textViewSubtitle = (TextView) d.b_2.b(subview, R.id.textViewSubtitle);
                        headerId = R.id.textViewSubtitle;

                        if (textViewSubtitle != null) {
                            TextView textViewTitle = (TextView) d.b_2.b(subview, R.id.textViewTitle);
                            headerId = R.id.textViewTitle;

                            if (textViewTitle != null) {
                                FragmentReplaceWaypointBinding contentBinding = new FragmentReplaceWaypointBinding((ConstraintLayout) subview, imageViewAvatar, imageViewBadge, textViewSubtitle, textViewTitle);

                                ChipGroup chipGroup = (ChipGroup) d.b_2.b(view, R.id.chipsPlaces);
                                id = R.id.chipsPlaces;

                                if (chipGroup != null) {
                                    MaterialDivider materialDivider = (MaterialDivider) d.b_2.b(view, R.id.dividerDescription);
                                    id = R.id.dividerDescription;

                                    if (materialDivider != null) {
                                        ImageView imageView = (ImageView) d.b_2.b(view, R.id.imageView);
                                        id = R.id.imageView;

                                        if (imageView != null) {
                                            View subViewInput = d.b_2.b(view, R.id.includeSocial);
                                            id = R.id.includeSocial;

                                            if (subViewInput != null) {
                                                CardContainer cardContainer = CardContainer.bind(subViewInput);
                                                LinearLayout linearLayout = (LinearLayout) d.b_2.b(view, R.id.layoutDetails);
                                                id = R.id.layoutDetails;

                                                if (linearLayout != null) {
                                                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) d.b_2.b(view, R.id.placesHorizontalScroll);
                                                    id = R.id.placesHorizontalScroll;

                                                    if (horizontalScrollView != null) {
                                                        TextView textViewDescription = (TextView) d.b_2.b(view, R.id.textViewDescription);
                                                        id = R.id.textViewDescription;

                                                        if (textViewDescription != null) {
                                                            TextView textViewLocation = (TextView) d.b_2.b(view, R.id.textViewLocation);
                                                            id = R.id.textViewLocation;

                                                            if (textViewLocation != null) {
                                                                binding = new DividerCardViews((CoordinatorLayout) view, contentBinding, chipGroup, materialDivider, imageView, cardContainer, linearLayout, horizontalScrollView, textViewDescription, textViewLocation);

                                                                viewModel = new ViewModelProvider(x0()).get(GalleryViewModel.class);
                                                                executor = viewModel.executor.d();
                                                                firestore = FirebaseFirestore.f();
                                                                firestoreProvider = md.c_2.c();

                                                                // These keys must match those written in
                                                                // newInstance.
                                                                photoId = z_3.getString("ARG_PHOTO_ID");
                                                                author = z_3.getString("ARG_AUTHOR");
                                                                position = z_3.getInt("ARG_POSITION");
                                                                currentUserId = FirebaseAuth.getInstance().f.F1();
                                                                // ownPhoto later disables the like button and
                                                                // reacting in the reactions sheet.
                                                                ownPhoto = currentUserId.equals(author);

                                                                // Storage paths and Firestore paths are both keyed
                                                                // by author as users/{author}/photos/{photoId}, so
                                                                // author must be non-null.
                                                                fullImageRef = photosCollection(author).e(Photo.getFullReference(photoId));
                                                                thumbImageRef = photosCollection(author).e(Photo.getThumbReference(photoId));

                                                                userDocument = firestore.b("users").u(author);
                                                                photoDocument = userDocument.c("photos").u(photoId);

                                                                RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.c(C())
                                                                        .g(this)
                                                                        .s(fullImageRef)
                                                                        .d())
                                                                        .V(
                                                                                (RequestBuilder) Glide.c(C())
                                                                                        .g(this)
                                                                                        .s(thumbImageRef)
                                                                                        .d()
                                                                        )
                                                                        .u(R.drawable.ic_baseline_terrain_24))
                                                                        .j(R.drawable.ic_baseline_broken_image_24);
                                                                request.N(binding.imageView);

                                                                // Add gesture listener to image
                                                                GestureTouchListener touchListener = new GestureTouchListener(C());
                                                                binding.imageView.setOnTouchListener(touchListener);
                                                                touchListener.gestureDetector = new GestureDetector(touchListener.context, new GestureDetector.SimpleOnGestureListener() {
                                                                    @Override
                                                                    public boolean onSingleTapConfirmed(MotionEvent e) {
                                                                        activity.toggleFullscreen();
                                                                        return true;
                                                                    }
                                                                });
                                                                binding.imageView.setOnClickListener(new GalleryClickListener(this, 0));

                                                                G0(true);

                                                                // A page created while the activity is already
                                                                // fullscreen starts with its details hidden.
                                                                // viewModel.loading carries the activity's
                                                                // fullscreen flag.
                                                                if (Boolean.TRUE.equals(viewModel.loading.d())) {
                                                                    binding.rootLayout.setVisibility(View.GONE);
                                                                }

                                                                viewModel.loading.e(Q(), new GalleryVisibilityObserver(this, 0));
                                                                viewModel.busy.e(Q(), new GalleryVisibilityObserver(this, 1));

                                                                ((MaterialButton) ((CardContainer) binding.inputLayout).commentsButton).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        openComments();
                                                                    }
                                                                });

                                                                ((MaterialButton) ((CardContainer) binding.inputLayout).reactionsButton).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        ReactionsFragment fragment = new ReactionsFragment();
                                                                        // Own photos open the reaction list with reacting
                                                                        // disabled, matching the disabled like button.
                                                                        ReactionsFragmentArgs args = new ReactionsFragmentArgs.Builder(photoDocument.h())
                                                                                .setDisableReaction(ownPhoto)
                                                                                .build();
                                                                        fragment.E0(args.toBundle());
                                                                        fragment.T0(A(), "reactions");
                                                                    }
                                                                });

                                                                ((FragmentReplaceWaypointBinding) binding.contentLayout).getRoot()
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
            activity = (GalleryActivity) context;
        }

        /**
         * Opens comments for this photo's Firestore document path.
         */
        public final void openComments() {
            CommentsFragment fragment = new CommentsFragment();
            CommentsFragmentArgs args = new CommentsFragmentArgs.Builder(photoDocument.h()).build();
            fragment.E0(args.toBundle());
            fragment.T0(A(), "comments");
        }

        public final md.i_2 photosCollection(String author) {
            return firestoreProvider.e()
                    .e("users")
                    .e(author)
                    .e("photos");
        }

        @Override
        public void m0() {
            super.m0();
        }

        @Override
        public void o0() {
            super.o0();

            h9.i_2<DocumentSnapshot> userTask = userDocument.f();
            userTask.h(h9.k_2.a, new h9.f_2() {
                @Override
                public void onSuccess(Object result) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) result;
                    user = snapshot.g(User.class);
                    bindUser(PhotoInfoFragment.this);
                }
            });

            h9.i_2<DocumentSnapshot> photoTask = photoDocument.f();
            photoTask.h(h9.k_2.a, new h9.f_2() {
                @Override
                public void onSuccess(Object result) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) result;
                    if (C() == null)
                        return;
                    photo = snapshot.g(Photo.class);

                    bindPhoto(PhotoInfoFragment.this);
                    // The user is bound again because the subtitle also shows the photo's access
                    // level, which exists only once the photo has loaded. The user read may finish
                    // first.
                    bindUser(PhotoInfoFragment.this);

                    // The analytics event is logged only for an existing photo document.
                    // getPlaceIds must not return null.
                    if (photo != null) {
                        Context context = z0();

                        String author = PhotoInfoFragment.this.author;
                        String photoId = PhotoInfoFragment.this.photoId;
                        String location = photoDocument.h();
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

                    // Reaction and comment counts come from the same photo snapshot.
                    socialEntity = snapshot.g(SocialEntity.class);
                    bindSocial(PhotoInfoFragment.this, socialEntity);
                }
            });

            // The reaction document id is the current user's id, so each user has at most one
            // reaction per photo.
            reactionsDocument = photoDocument.c("reactions").u(currentUserId);

            ((MaterialButton) ((CardContainer) binding.inputLayout).likeButton).setEnabled(false); // Disabled until result
            h9.i_2<DocumentSnapshot> reactionTask = reactionsDocument.f();
            reactionTask.h(h9.k_2.a, new h9.f_2() {
                @Override
                public void onSuccess(Object result) {
                    bindReaction(PhotoInfoFragment.this, (DocumentSnapshot) result);
                }
            });
            reactionTask.f(h9.k_2.a, failureListener);
        }

        public MaterialButton.OnCheckedChangeListener reactionListener = new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                // No write happens before the photo's social data has loaded.
                if (socialEntity == null)
                    return;

                ((MaterialButton) ((CardContainer) binding.inputLayout).likeButton).setEnabled(false);

                // Unchecking passes a null reaction to saveReaction. The button stays disabled
                // until the save chain runs.
                Reaction reaction = null;
                if (isChecked)
                    reaction = new Reaction();

                Reaction.saveReaction(z0(),
                        firestore,
                        photoDocument,
                        socialEntity,
                        reaction)
                        .e(failureListener)
                        .g(new LikeCountCallback(PhotoInfoFragment.this, isChecked));
            }
        };

        public h9.e_2 failureListener = new h9.e_2() {
            @Override
            public void onFailure(Exception e) {
                bn.a_2.d(e);
                if (C() != null)
                    Toast.makeText(z0(),
                        N(R.string.default_failed_message),
                        Toast.LENGTH_LONG)
                        .show();
            }
        };

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            viewModel.styleSource.e(Q(), new Observer<GeoidModel>() {
                @Override
                public void onChanged(GeoidModel geoidModel) {
                    // The shown altitude is the stored altitude minus the geoid height at the
                    // photo's position, e.g. 1850.4 - 47.6 = 1802.8, printed as "1803 m".
                    // altitudeChip exists whenever hasAltitude holds, because bindPhoto creates it
                    // under the same test.
                    if (photo != null && photo.hasAltitude()) {
                        double geoidHeight = geoidModel.geoidHeight(photo.getLongitude(), photo.getLatitude(), photo.getAltitude());
                        altitudeChip.setText(String.format(Locale.getDefault(), "%.0f m", photo.getAltitude() - geoidHeight));
                    }
                }
            });
        }

        /**
         * Runs after either the user or the photo read and returns until the user is known.
         */
        public static void bindUser(PhotoInfoFragment fragment) {
            if (fragment.user == null || fragment.C() == null)
                return;

            SpannableStringBuilder subtitle = new SpannableStringBuilder();
            
            subtitle.append(fragment.user.getName());
            if (fragment.photo != null) {
                // The bullet is added only when the name is non-empty.
                if (subtitle.length() > 0)
                    subtitle.append("  \u2022  ");
                // Missing or unknown access names fall back to FRIENDS. Only PUBLIC is shown in
                // bold.
                LocationAccessType accessType = LocationAccessType.forName(fragment.photo.access, LocationAccessType.FRIENDS);
                subtitle.append(fragment.N(accessType.labelRes),
                        new StyleSpan(accessType == LocationAccessType.PUBLIC ? Typeface.BOLD : Typeface.NORMAL),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) ((FragmentReplaceWaypointBinding) fragment.binding.contentLayout).title).setText(subtitle);

            // Users without a thumbnail get the climber drawable instead of a request.
            if (fragment.user.thumb() != null) {
                RequestManager imageRequest = Glide.c(fragment.C())
                        .g(fragment);
                RequestBuilder request = (RequestBuilder) AvatarRequests.forUser(fragment.user, imageRequest);
                request = (RequestBuilder) ErrorPlaceholders.withErrorDrawable(request, R.drawable.ic_baseline_broken_image_24);
                request.N((ImageView) ((FragmentReplaceWaypointBinding) fragment.binding.contentLayout).avatar);
            } else
                ((ImageView) ((FragmentReplaceWaypointBinding) fragment.binding.contentLayout).avatar).setImageResource(R.drawable.climber);
        }

        private static void bindPhoto(PhotoInfoFragment fragment) {
            if (fragment.photo == null || fragment.C() == null)
                return;

            SpannableStringBuilder dateAndLocation = new SpannableStringBuilder();
            if (fragment.photo.date != null)
                dateAndLocation.append(DateFormat.format(fragment.dateFormatPattern, fragment.photo.date));
            ((TextView) ((FragmentReplaceWaypointBinding) fragment.binding.contentLayout).subtitle).setText(dateAndLocation);
            // The builder is reused for the location line. The chip group is emptied so that
            // rebinding after another read rebuilds the chips instead of duplicating them.
            dateAndLocation.clear();

            ((ChipGroup) fragment.binding.inputField).removeAllViews();

            // No location chip
            Chip noLocationChip = (Chip) fragment.H().inflate(R.layout.chip_place, null, false);
            noLocationChip.setText(R.string.photo_no_location_tag);
            noLocationChip.setChipIconResource(R.drawable.ic_outline_location_off_24);
            ((ChipGroup) fragment.binding.inputField).addView(noLocationChip);

            GeoPoint geoPoint = fragment.photo.getGeoPoint();
            // A mapRegion key matching no region yields null and counts as no region.
            MountainRegion region = MountainRegion.findByKeyOr(fragment.photo.mapRegion, null);

            if (region == null && geoPoint == null) {
                fragment.binding.subtitleText.setVisibility(View.GONE);
            } else {
                // After the clear the region comes first, and coordinates are joined with "  •  ",
                // e.g. region label, bullet, then the formatted coordinates.
                if (region != null) {
                    if (dateAndLocation.length() > 0)
                        dateAndLocation.append("\n");
                    dateAndLocation.append(fragment.N(GeoJsonParser.regionLabelRes(region)));
                }
                
                if (geoPoint != null) {
                    if (dateAndLocation.length() > 0)
                        dateAndLocation.append("  \u2022  ");
                    dateAndLocation.append(GeoUtils.formatCoordinates(geoPoint.getLatitude(), geoPoint.getLongitude()));
                }

                fragment.binding.subtitleText.setText(dateAndLocation);

                UserReadOnly currentUser = fragment.z() != null
                        ? (UserReadOnly) ((OnTrackApp) fragment.z().getApplication()).userLiveData.d()
                        : null;
                boolean hasExplorer = currentUser != null
                        && currentUser.hasSubscription(ActivityType2.EXPLORER);
                // The first chip starts as "no location" and is relabelled. EXPLORER subscribers
                // get coordinates when there is a point, otherwise everyone gets the region label.
                // A point without a region keeps the no-location label for non-subscribers.
                if (hasExplorer && geoPoint != null) {
                    String coordinates = GeoUtils.formatCoordinates(geoPoint.getLatitude(), geoPoint.getLongitude());
                    noLocationChip.setText(coordinates);
                    noLocationChip.setChipIconResource(R.drawable.ic_outline_place_24);
                } else if (region != null) {
                    noLocationChip.setText(fragment.N(GeoJsonParser.regionLabelRes(region)));
                    noLocationChip.setChipIconResource(R.drawable.ic_baseline_public_24);
                }
                noLocationChip.setOnClickListener(EmptyViewClickListener.instance);
            }

            if (fragment.photo.hasAltitude()) {
                // The geoid model loads in the background and may not be ready. The chip is then
                // added without text, and the observer in onViewCreated fills it in later.
                GeoidModel geoid = fragment.viewModel.styleSource.d();
                fragment.altitudeChip = (Chip) fragment.H().inflate(R.layout.chip_place, null, false);
                fragment.altitudeChip.setChipIconResource(R.drawable.ic_mountain);

                if (geoid != null) {
                    double geoidHeight = geoid.geoidHeight(fragment.photo.getLongitude(), fragment.photo.getLatitude(), fragment.photo.getAltitude());
                    fragment.altitudeChip.setText(String.format(Locale.getDefault(), "%.0f m", fragment.photo.getAltitude() - geoidHeight));
                }

                ((ChipGroup) fragment.binding.inputField).addView(fragment.altitudeChip);
            }

            if (fragment.photo.hasTemperature()) {
                Chip tempChip = (Chip) fragment.H().inflate(R.layout.chip_place, null, false);
                tempChip.setChipIconResource(R.drawable.ic_temperature_half_24);
                tempChip.setText(DisplayFormat.formatTemperature(fragment.photo.getTemperature().floatValue()));
                ((ChipGroup) fragment.binding.inputField).addView(tempChip);
            }

            if (fragment.photo.hasWindSpeed()) {
                Chip windChip = (Chip) fragment.H().inflate(R.layout.chip_place, null, false);
                windChip.setChipIconResource(R.drawable.ic_wind_24);
                if (fragment.photo.hasWindGusts())
                    windChip.setText(DisplayFormat.formatSpeedRange(fragment.photo.getWindSpeed().floatValue(), fragment.photo.getWindGusts().floatValue(), false));
                else
                    windChip.setText(DisplayFormat.formatSpeed(fragment.photo.getWindSpeed().floatValue(), false));
                ((ChipGroup) fragment.binding.inputField).addView(windChip);
            }

            fragment.binding.titleText.setText(fragment.photo.description);

            // A null or empty description hides both the text and its divider.
            if (TextUtils.isEmpty(fragment.photo.description)) {
                fragment.binding.titleText.setVisibility(View.GONE);
                fragment.binding.divider.setVisibility(View.GONE);
            } else
                fragment.binding.titleText.setVisibility(View.VISIBLE);

            Context context = fragment.C();
            // Place chips are requested only with a context and at least one place id. getPlaceIds
            // must not return null.
            List<String> placeReferences = fragment.photo.getPlaceIds();

            if (!placeReferences.isEmpty() && context != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                // This executor is the activity's pool, handed over through the view model.
                fragment.executor.submit(new ChipPopulator(fragment, context, placeReferences, handler));
            }
        }

        public static void bindSocial(PhotoInfoFragment fragment, SocialEntity entity) {
            if (entity == null || fragment.C() == null)
                return;

            // The comment count uses locale grouping, e.g. 1234 shows as "1,234" in English
            // locales. The reaction count is both the plural quantity and the format argument.
            NumberFormat number = NumberFormat.getNumberInstance();
            int reactionsCount = (int) entity.getReactionsCount();
            int commentsCount = (int) entity.getCommentsCount();
            ((MaterialButton) ((CardContainer) fragment.binding.inputLayout).reactionsButton)
                    .setText(fragment.M()
                            .getQuantityString(R.plurals.reactions_count,
                                reactionsCount,
                                    reactionsCount));
            ((MaterialButton) ((CardContainer) fragment.binding.inputLayout).commentsButton)
                    .setText(number.format(commentsCount));
        }

        private static void bindReaction(PhotoInfoFragment fragment, DocumentSnapshot snapshot) {
            MaterialButton likeButton = (MaterialButton) ((CardContainer) fragment.binding.inputLayout).likeButton;
            // The listener is removed before setChecked and added back after it. Showing the
            // stored reaction therefore never fires reactionListener and writes it back. The
            // button is enabled only for other people's photos.
            likeButton.x.remove(fragment.reactionListener);
            ((MaterialButton) ((CardContainer) fragment.binding.inputLayout).likeButton).setEnabled(!fragment.ownPhoto);
            ((MaterialButton) ((CardContainer) fragment.binding.inputLayout).likeButton).setChecked(snapshot.a());
            ((MaterialButton) ((CardContainer) fragment.binding.inputLayout).likeButton).x.add(fragment.reactionListener);
        }
    }

    public class PhotoAdapter extends i0_2 {
        public PhotoAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int c() {
            return photos.size();
        }

        @Override
        public Fragment f(int position) {
            // Each photo carries its own author, unlike PhotoIdAdapter, where all ids share one.
            PhotoReferenceData photo = photos.get(position);
            return PhotoInfoFragment.newInstance(photo.id, photo.author, position);
        }
    }

    public class PhotoIdAdapter extends i0_2 {
        public PhotoIdAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int c() {
            return photoIds.size();
        }

        @Override
        public Fragment f(int position) {
            return PhotoInfoFragment.newInstance(photoIds.get(position), author, position);
        }
    }

    public class PageAdapter extends i0_2 {
        public PageAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int c() {
            return pages.size();
        }

        @Override
        public Fragment f(int position) {
            Page page = pages.get(position);
            Fragment fragment = new ImageFragment();

            Bundle bundle = new Bundle();
            // The Page is passed serialised. ImageFragment reads it back under ARG_PAGE.
            bundle.putSerializable("ARG_PAGE", page);
            fragment.E0(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loading is seeded with the current fullscreen state, and the executor is published
        // before any fragment is created. Fragments take both from this view model.
        viewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        viewModel.loading.l(this.fullscreen);
        viewModel.executor.l(executor);

        // The geoid model is loaded off the main thread. On IOException the error is logged and
        // styleSource never gets a model, so altitude chips stay without text.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                GeoidModel geoidModel = new GeoidModel();
                try {
                    geoidModel.load(getAssets().open("egm180.nor"));
                    viewModel.styleSource.i(geoidModel);
                } catch (IOException ex) {
                    bn.a_2.d(ex);
                }
            }
        });

        setContentView(R.layout.activity_image_gallery);

        ButterKnife.a(this, getWindow().getDecorView());
        R(toolbar);
        O().n(true);

        // All three adapters are built up front, and pageAdapter is the default.
        pageAdapter = new PageAdapter(K(), 1);
        photoAdapter = new PhotoAdapter(K(), 1);
        photoIdAdapter = new PhotoIdAdapter(K(), 1);
        currentAdapter = pageAdapter;

        if (getIntent().hasExtra("EXTRA_COMMENT_ID")) {
            getIntent().getStringExtra("EXTRA_COMMENT_ID");
            viewModel.busy.l(true);
        }
        if (getIntent().hasExtra("notificationId")) {
            // Opening from a notification marks that notification as viewed.
            FirebaseHelper.setNotificationViewed(getIntent().getStringExtra("notificationId"), true);
        }
        // The intent should carry one of the four list extras. They are checked in this order, and
        // the last one present decides the adapter.
        if (getIntent().hasExtra("EXTRA_PAGES")) {
            pages = (List<Page>) getIntent().getSerializableExtra("EXTRA_PAGES");
            viewPager.setAdapter(pageAdapter);
            currentAdapter = pageAdapter;
        }
        if (getIntent().hasExtra("EXTRA_PHOTOS")) {
            // The list is copied because a List<Photo> cannot be assigned to
            // List<PhotoReferenceData>, even though each Photo is one.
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
            // Every id in this list is treated as belonging to this single author.
            author = getIntent().getStringExtra("EXTRA_AUTHOR");
            viewPager.setAdapter(photoIdAdapter);
            currentAdapter = photoIdAdapter;
        }
        y1.b_2.l_2 pageChangeListener = new y1.b_2.l_2() {
            @Override
            public void c(int position) {
                updateCaption(position);
            }
        };
        // Register the page change listener on the pager's listener list
        if (viewPager.n0 == null)
            viewPager.n0 = new ArrayList<>();
        viewPager.n0.add(pageChangeListener);
        // The start page defaults to the first one.
        viewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_CURRENT_ITEM", 0));

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // fullscreen is taken from the actual flags, so it stays correct when the system
                // shows the bars on its own, e.g. after a swipe in immersive mode.
                fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                if (fullscreen) {
                    O().f();
                    textView.animate().alpha(0);
                } else {
                    O().v();
                    textView.animate().alpha(1);
                }
            }
        });

        // The caption for the starting page is set directly instead of waiting for a page change.
        updateCaption(viewPager.getCurrentItem());
    }
}
