/*
 * Drives a screen for editing one of the signed-in user's stored photos: its sharing access, its
 * description and its linked places. onCreate binds the layout by hand, loads the image from Cloud
 * Storage with Glide, runs ML Kit face detection and image labeling on the full bitmap, reads the
 * photo's Firestore document to fill the form, and sets up a Mapbox preview. Every edit lands in
 * the shared changes map, which decides whether the save item shows and whether leaving asks
 * first. savePhoto sends that map as one batched Firestore update, and making a photo private also
 * detaches it from its recorded activities.
 */
package com.milevio.garlera.ui.photos;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySourceOptions;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.OnTrackApp;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.ModeratedDocument;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.UnsavedChangesDialog;
import com.milevio.garlera.ui.ui.NestedScrollMapView;

import com.milevio.garlera.databinding.ActivityEditPhotoBinding;

import app.db.RecordedActivityDao;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import app.mapstyle.MapUtils;

import app.maps.FirestoreSyncHelper;
import app.maps.GeoJsonParser;
import app.maps.PlaceUtils;

import com.google.firebase.storage.StorageReference;

import photos.EditPhotoActivityArgs;
import photos.EditPhotoClickListener;
import photos.EditPhotoMapCallback;
import photos.EditPhotoFailureListener;
import photos.FacesCountSuccessListener;
import photos.EditPhotoErrorListener;
import photos.LabelsSuccessListener;

import app.map.PlaceFeatureProvider;
import app.map.RouteFeatureProvider;

import com.google.firebase.auth.FirebaseUser;

import subscriptions.ActivityType2;

import com.google.firebase.firestore.WriteBatch;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.appcompat.view.ContextThemeWrapper;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Implements UnsavedChangesListener so the dialog opened in onBackPressed can call onDiscard or
 * onSave back on this screen.
 */
public class EditPhotoActivity extends AppCompatActivity implements UnsavedChangesDialog.UnsavedChangesListener {

    public static final int DEFAULT_ZERO = 0;

    public ActivityEditPhotoBinding binding;
    public FirebaseFirestore firestore;
    public StorageReference photoRef;
    public StorageReference thumbRef;
    public com.google.firebase.storage.FirebaseStorage rootRef;
    public com.google.firebase.firestore.DocumentReference photoDocRef;
    public Photo photo;
    public String photoId;
    /**
     * True when the photo document carries the moderation flag; such a photo keeps its access keys
     * out of saves, and its publish controls hidden and access field disabled.
     */
    public boolean moderated;
    public LocationAccessType accessType;
    /**
     * Number of faces, null until known; savePhoto stores it only when set, and
     * updateButtonVisibility shows the publish button only once it is set.
     */
    public Integer facesCount;
    /**
     * Pending edits keyed by Firestore field name; savePhoto hands the map to batch.update, so
     * each key must name a field of the photo document. An empty map means nothing to save: the
     * save item hides and back leaves at once.
     */
    public Map<String, Object> changes = new HashMap<>();
    /** The pending edits under the name the location editing code (EditPhotoClickListener, EditPhotoLoadTask) uses. */
    public Map<String, Object> formData = changes;
    /**
     * Built from accessTypes in onCreate, so its positions match LocationAccessType.values().
     */
    public ArrayAdapter<String> accessAdapter;

    /**
     * Runs the local database work of loadPlaceChips and of a private save off the main thread; a
     * cached pool creates threads as tasks arrive.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The named places shown as chips; loadPlaceChips clears and refills it and a chip's close
     * action removes its place.
     */
    public List<Place> places = new LinkedList<>();

    /**
     * Face detector built in onCreate; it and faceEmbedder both process the same bitmap once the
     * full photo has loaded.
     */
    public com.google.mlkit.vision.face.FaceDetector imageTransformer;
    public com.google.mlkit.vision.label.ImageLabeler faceEmbedder;
    public MapboxMap mapboxMap;
    public MapView mapView;
    /**
     * Created in onCreate with no features and added to the style, as the source of PIN_LAYER,
     * once the style loads.
     */
    public GeoJsonSource pinSource;
    public PlaceFeatureProvider placesProvider;
    public RouteFeatureProvider routesProvider;
    public CustomGeometrySource placesSource;
    public CustomGeometrySource routesSource;
    /**
     * Sent with a save only when the loaded photo has no labels of its own.
     */
    public List<String> labels = new ArrayList<>();
    /**
     * Style preference index read in onCreate and turned into a style URL once the map is ready.
     */
    public int mapStyle;

    @Override
    public void onBackPressed() {
        // Any pending edit routes back presses, including the toolbar's up arrow, through a
        // confirmation dialog instead of closing.
        if (!changes.isEmpty()) {
            UnsavedChangesDialog changesDialog = new UnsavedChangesDialog();
            // The dialog reports the user's choice through this listener, which is this activity.
            changesDialog.listener = this;
            changesDialog.show(getSupportFragmentManager(), "discard_changes");
        } else {
            super.onBackPressed();
        }
    }

    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be initialised with the access token before the layout holding the MapView
        // is inflated below.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        imageTransformer = MapUtils.createFaceDetector(new com.google.mlkit.vision.face.FaceDetectorOptions(2, 2, 2, 2, false, 0.1F, null));
        faceEmbedder = com.google.mlkit.vision.label.ImageLabeling.getClient(com.google.mlkit.vision.label.defaults.ImageLabelerOptions.DEFAULT_OPTIONS);

        // Inflated without a parent; the root becomes the content view only once every required
        // child is found.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_photo, null, false);
        // Tracks the id being looked up, so when a lookup returns null the error below names that
        // first missing view.
        int missingId = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBar != null) {
            missingId = R.id.buttonCancelLocation;
            MaterialButton buttonCancelLocation = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonCancelLocation);
            if (buttonCancelLocation != null) {
                missingId = R.id.buttonEditLocation;
                MaterialButton buttonEditLocation = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonEditLocation);
                if (buttonEditLocation != null) {
                    missingId = R.id.buttonPublish;
                    MaterialButton buttonPublish = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonPublish);
                    if (buttonPublish != null) {
                        missingId = R.id.buttonSaveLocation;
                        MaterialButton buttonSaveLocation = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonSaveLocation);
                        if (buttonSaveLocation != null) {
                            missingId = R.id.buttonStopSharing;
                            MaterialButton buttonStopSharing = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonStopSharing);
                            if (buttonStopSharing != null) {
                                missingId = R.id.chipsLabels;
                                ChipGroup chipsLabels = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chipsLabels);
                                if (chipsLabels != null) {
                                    missingId = R.id.chipsPlaces;
                                    ChipGroup chipsPlaces = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chipsPlaces);
                                    if (chipsPlaces != null) {
                                        missingId = R.id.editTextAccess;
                                        AutoCompleteTextView editTextAccess = (AutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                R.id.editTextAccess);
                                        if (editTextAccess != null) {
                                            missingId = R.id.fab;
                                            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
                                            if (fab != null) {
                                                missingId = R.id.imageView;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                                                if (imageView != null) {
                                                    missingId = R.id.imageViewSelectedLocation;
                                                    ImageView imageViewSelectedLocation = (ImageView) ViewBindings.findChildViewById(view,
                                                            R.id.imageViewSelectedLocation);
                                                    if (imageViewSelectedLocation != null) {
                                                        missingId = R.id.linearProgressIndicator;
                                                        LinearProgressIndicator linearProgressIndicator =
                                                                (LinearProgressIndicator) ViewBindings.findChildViewById(view,
                                                                        R.id.linearProgressIndicator);
                                                        if (linearProgressIndicator != null) {
                                                            missingId = R.id.mapView;
                                                            NestedScrollMapView nestedMapView =
                                                                    (NestedScrollMapView) ViewBindings.findChildViewById(view, R.id.mapView);
                                                            if (nestedMapView != null) {
                                                                missingId = R.id.progressBar;
                                                                CircularProgressIndicator progressBar =
                                                                        (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                                                                                R.id.progressBar);
                                                                if (progressBar != null) {
                                                                    missingId = R.id.textInputLayoutAccess;
                                                                    TextInputLayout textInputLayoutAccess =
                                                                            (TextInputLayout) ViewBindings.findChildViewById(view,
                                                                                    R.id.textInputLayoutAccess);
                                                                    if (textInputLayoutAccess != null) {
                                                                        missingId = R.id.textViewDescription;
                                                                        TextInputEditText textViewDescription =
                                                                                (TextInputEditText) ViewBindings.findChildViewById(view,
                                                                                        R.id.textViewDescription);
                                                                        if (textViewDescription != null) {
                                                                            missingId = R.id.textViewHeaderLabels;
                                                                            TextView textViewHeaderLabels =
                                                                                    (TextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.textViewHeaderLabels);
                                                                            if (textViewHeaderLabels != null) {
                                                                                missingId = R.id.textViewModeratedDisclaimer;
                                                                                TextView textViewModeratedDisclaimer =
                                                                                        (TextView) ViewBindings.findChildViewById(view,
                                                                                                R.id.textViewModeratedDisclaimer);
                                                                                if (textViewModeratedDisclaimer != null) {
                                                                                    missingId = R.id.textViewPersonCount;
                                                                                    TextView textViewPersonCount =
                                                                                            (TextView) ViewBindings.findChildViewById(view,
                                                                                                    R.id.textViewPersonCount);
                                                                                    if (textViewPersonCount != null) {
                                                                                        missingId = R.id.textViewPublishDisclaimer;
                                                                                        TextView textViewPublishDisclaimer =
                                                                                                (TextView) ViewBindings.findChildViewById(view,
                                                                                                        R.id.textViewPublishDisclaimer);
                                                                                        if (textViewPublishDisclaimer != null) {
                                                                                            missingId = R.id.toolbar;
                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view,
                                                                                                    R.id.toolbar);
                                                                                            if (toolbar != null) {
                                                                                                // The layout's root must be a CoordinatorLayout; the
                                                                                                // binding keeps it as root.
                                                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                                binding = new ActivityEditPhotoBinding(root,
                                                                                                        appBar, buttonCancelLocation,
                                                                                                        buttonEditLocation, buttonPublish,
                                                                                                        buttonSaveLocation, buttonStopSharing,
                                                                                                        chipsLabels, chipsPlaces,
                                                                                                        editTextAccess, fab, imageView,
                                                                                                        imageViewSelectedLocation,
                                                                                                        linearProgressIndicator,
                                                                                                        nestedMapView, progressBar,
                                                                                                        textInputLayoutAccess,
                                                                                                        textViewDescription,
                                                                                                        textViewHeaderLabels,
                                                                                                        textViewModeratedDisclaimer,
                                                                                                        textViewPersonCount,
                                                                                                        textViewPublishDisclaimer, toolbar);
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
        // Binding stays null when any lookup failed, and the screen cannot run without every view,
        // so creation stops here. Example: with no toolbar in the layout, missingId is
        // R.id.toolbar and the message names that resource.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        setContentView(binding.root);

        setSupportActionBar(binding.toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which goes through
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The photo id comes from the navigation arguments in the launching intent and is kept in
        // the field for savePhoto.
        String photoId = EditPhotoActivityArgs.fromBundle(getIntent().getExtras()).getPhotoId();
        this.photoId = photoId;

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
        rootRef = com.google.firebase.storage.FirebaseStorage.getInstance();

        // Expects a signed-in user: getCurrentUser returns null otherwise and this line would
        // throw. The uid names both the Storage folder and the Firestore user document.
        String uid = user.getUid();
        photoRef = userPhotosRef(uid).child(Photo.getFullReference(photoId));
        thumbRef = userPhotosRef(uid).child(Photo.getThumbReference(photoId));
        // Path users/{uid}/photos/{photoId}; loading, saving and the analytics location all use
        // this one reference.
        photoDocRef = firestore.collection("users").document(uid).collection("photos").document(photoId);

        RequestBuilder fullRequest = (RequestBuilder) Glide.with(this).load(photoRef).centerInside();
        RequestBuilder thumbRequest = (RequestBuilder) Glide.with(this).load(thumbRef).centerInside();

        // The error drawable replaces the image if the request fails.
        RequestBuilder request = (RequestBuilder) fullRequest
                .thumbnail(thumbRequest) // Show the thumbnail while the full sized image loads
                .error(R.drawable.ic_baseline_broken_image_24);

        request.into(binding.imageView);

        // Detect faces and labels on the full sized photo
        Glide.with(this).as(Bitmap.class)
                .load(photoRef)
                .into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The CustomTarget size Integer.MIN_VALUE is Glide's original-size marker,
                        // so detection sees the full-resolution bitmap rather than one scaled to
                        // the view.
                        Bitmap bitmap = (Bitmap) resource;
                        EditPhotoActivity activity = EditPhotoActivity.this;
                        // Rotation is passed as 0 degrees, and the same image object goes to both
                        // detectors.
                        com.google.mlkit.vision.common.InputImage image = com.google.mlkit.vision.common.InputImage.fromBitmap(bitmap, 0);
                        // The two tasks run independently with their own success and failure
                        // listeners, so one detector failing does not stop the other.
                        activity.imageTransformer.process(image).addOnSuccessListener(new FacesCountSuccessListener(activity))
                                .addOnFailureListener(new EditPhotoFailureListener(activity));
                        activity.faceEmbedder.process(image).addOnSuccessListener(new LabelsSuccessListener(activity, activity))
                                .addOnFailureListener(new EditPhotoErrorListener(activity));
                    }

                    // A failed load leaves both detectors unrun, so neither success listener
                    // fires.
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                    }
                });
        // One label per LocationAccessType constant in declaration order, the mapping
        // accessItemClickListener relies on to turn a position back into a constant.
        ArrayList<String> accessTypes = new ArrayList<>();
        for (LocationAccessType c : LocationAccessType.values()) {
            accessTypes.add(getString(c.labelRes));
        }
        accessAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                accessTypes);
        binding.editTextAccess.setAdapter(accessAdapter);
        binding.editTextAccess.setOnItemClickListener(accessItemClickListener);
        // Attached before the document loads so every later typed change lands in changes.
        binding.textViewDescription.addTextChangedListener(descriptionWatcher);
        // Initialize places and routes tiles providers
        placesProvider = new PlaceFeatureProvider(this);
        // The parser is used by the route provider; both providers feed the custom geometry
        // sources created when the style loads.
        GeoJsonParser parser = new GeoJsonParser(this);
        routesProvider = new RouteFeatureProvider(parser, this);

        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to style 0 when the preference was never set.
        mapStyle = sharedPreferences.getInt("STYLE_PREF", 0);
        pinSource = new GeoJsonSource("PIN_SOURCE");

        mapView = binding.mapView;
        // MapView needs every lifecycle call forwarded; this one and the overrides below do that.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                EditPhotoActivity.this.mapboxMap = mapboxMap;
                // Gestures are off so the map stays a fixed preview that the user cannot pan or
                // zoom.
                mapboxMap.getUiSettings().setAllGesturesEnabled(false);
                // The style loads asynchronously; styleLoadedListener adds sources and layers once
                // it is ready.
                Style.Builder builder = new Style.Builder();
                builder.fromUri(styles.StyleHelper.getStyleUrl(EditPhotoActivity.this,
                        mapStyle));
                mapboxMap.setStyle(builder, styleLoadedListener);
                // Location editing is offered only once a map exists to edit on.
                binding.buttonEditLocation.setVisibility(View.VISIBLE);
            }
        });

        // Load the photo document
        photoDocRef
                .get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        com.google.firebase.firestore.DocumentSnapshot documentSnapshot = (com.google.firebase.firestore.DocumentSnapshot) o;
                        // A missing document gives a null photo, which takes the error path below.
                        photo = documentSnapshot.toObject(Photo.class);
                        // The same snapshot is mapped a second time only to read the moderation
                        // flag.
                        ModeratedDocument document = documentSnapshot.toObject(ModeratedDocument.class);
                        moderated = document != null && document.moderated;
                        if (photo == null) {
                            showLoadError();
                        } else {
                            // Stored access name mapped to a constant, with FRIENDS passed as the
                            // fallback.
                            EditPhotoActivity.this.accessType = LocationAccessType.forName(
                                    photo.access, LocationAccessType.FRIENDS);

                            // The false argument sets the text without filtering, so the dropdown
                            // does not open with a filtered list.
                            binding.editTextAccess.setText(getString(accessType.labelRes),
                                    false);
                            // The watcher is detached around setText so filling in the stored
                            // description is not counted as an edit.
                            binding.textViewDescription.removeTextChangedListener(descriptionWatcher);
                            binding.textViewDescription.setText(photo.description);
                            binding.textViewDescription.addTextChangedListener(descriptionWatcher);
                            // Hides the load progress bar, which savePhoto later reuses as the
                            // save indicator.
                            binding.linearProgressIndicator.hide();
                            binding.textViewModeratedDisclaimer.setVisibility(moderated ? View.VISIBLE
                                    : View.GONE);
                            loadPlaceChips();
                            // Runs now with the loaded access type; facesCount may still be null
                            // here if detection has not finished, which keeps publish hidden.
                            updateButtonVisibility();

                            // Show photo labels
                            binding.chipsLabels.removeAllViews();
                            // These chips show labels already stored on the photo; detected labels
                            // are not shown here.
                            for (String label : photo.getLabels()) {
                                Chip labelChip = new Chip(EditPhotoActivity.this, null);
                                labelChip.setText(label);
                                binding.chipsLabels.addView(labelChip);
                            }

                            // Runs last because it reads photo, which has just been assigned.
                            showLocationOnMap();
                        }
                    }
                }).addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> showLoadError());

        // Each button action is dispatched by its index
        binding.buttonStopSharing.setOnClickListener(new EditPhotoClickListener(this, 0));
        binding.buttonPublish.setOnClickListener(new EditPhotoClickListener(this, 1));
        binding.buttonEditLocation.setOnClickListener(new EditPhotoClickListener(this, 2));
        binding.buttonSaveLocation.setOnClickListener(new EditPhotoClickListener(this, 3));
        binding.buttonCancelLocation.setOnClickListener(new EditPhotoClickListener(this, 4));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu calls elsewhere make this run again, so save appears after the
        // first edit.
        boolean showSave = !changes.isEmpty();
        MenuItem item = menu.findItem(R.id.action_save);
        item.setVisible(showSave);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Saving happens only through this item or the dialog's save choice.
        if (itemId == R.id.action_save) {
            savePhoto();
            return true;
        }
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
    // endregion

    public AdapterView.OnItemClickListener accessItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The adapter built in onCreate lists every constant in declaration order.
            LocationAccessType type = LocationAccessType.values()[position];
            setAccessType(type);
        }
    };
    public TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each keystroke overwrites the same key, so only the final text is saved; typing then
            // deleting back to the original text still counts as a change.
            changes.put("description", editable.toString());
            invalidateOptionsMenu();
        }
    };

    public Style.OnStyleLoaded styleLoadedListener = new Style.OnStyleLoaded() {
        @Override
        public void onStyleLoaded(Style style) {
            // Runs when the style has loaded; the sources and layers added here use fixed ids.
            Resources res = EditPhotoActivity.this.getResources();
            float textSize = res.getDimension(R.dimen.map_text_size_default);
            // Alpha 238 of 255, so the white halo is about 93 percent opaque.
            int transparent = 128 + 110;
            int placeHalo = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, transparent);

            CustomGeometrySourceOptions options = new CustomGeometrySourceOptions();
            // These options are shared by both custom sources: 0.5 simplification tolerance and
            // clipping at tile edges.
            options.withTolerance(0.5f);
            options.withClip(true);
            String sourceId = "ROUTES_SOURCE_ID";
            String layerId = "ROUTES_LAYER_ID";
            routesSource = new CustomGeometrySource(sourceId, options, routesProvider);
            // Non-volatile tiles may be cached rather than requested again from the providers.
            routesSource.setVolatile(false);
            style.addSource(routesSource);

            String sourceId2 = "PLACES_SOURCE_ID";
            placesSource = new CustomGeometrySource(sourceId2, options, placesProvider);
            placesSource.setVolatile(false);
            style.addSource(placesSource);

            // Draws landform names along lines, at half opacity and aligned to the viewport, from
            // zoom 4.
            SymbolLayer admLinesLayer = GeoJsonParser.createSymbolLayer("ADM_LINES_LAYER_ID",
                    sourceId2, false, placeHalo);
            admLinesLayer.setProperties(MapUtils.symbolPlacement(
                    "line"), MapUtils.textPitchAlignment(
                    "viewport"), MapUtils.textOpacity(0.5f));
            admLinesLayer.setMinZoom(4f);
            // Keeps only features whose placeType is in the landform list.
            admLinesLayer.setFilter(Expression.in(
                    Expression.get("placeType"),
                    Expression.literal(PlaceUtils.getLandformNames())));
            style.addLayer(admLinesLayer);

            // Routes draw as dashed lines, 3 units on and 1 off, coloured by each feature's color
            // property and hidden below zoom 11.
            Layer routesLayer = new LineLayer(layerId,
                    sourceId);
            // Width grows from 1 at zoom 11 to 2 at zoom 14 with base 0.5 exponential
            // interpolation.
            routesLayer.setProperties(MapUtils.lineOpacity(0.5f),
                    MapUtils.lineWidthExpression(
                            Expression.interpolate(Expression.exponential(0.5f),
                                    Expression.zoom(),
                                    new Expression.Stop[]{
                                            new Expression.Stop(11, 1f),
                                            new Expression.Stop(14, 2f)})),
                    MapUtils.lineColor(
                            Expression.get("color")),
                    MapUtils.lineDasharray(new Float[]{3f, 1f}));
            routesLayer.setMinZoom(11f);
            style.addLayer(routesLayer);

            SymbolLayer symbolsLayer = GeoJsonParser.createSymbolLayer("ADMINISTRATIVE_LAYER_ID",
                    sourceId2, false, placeHalo);
            float textPadding = 12f;
            float iconPadding = 4f;
            symbolsLayer.setProperties(MapUtils.textPadding(textPadding),
                    MapUtils.iconPadding(iconPadding), MapUtils.textOpacity(0.8f));
            symbolsLayer.setMinZoom(4f);
            symbolsLayer.setFilter(Expression.in(
                    Expression.get("placeType"),
                    Expression.literal(PlaceUtils.getSettlementAndWaterNames())));

            // Icon layer for places from zoom 10; its placeType filter uses a different name list
            // when the user has the EXPLORER subscription.
            SymbolLayer placesLayer = GeoJsonParser.createIconSymbolLayer("PLACES_LAYER_ID",
                    sourceId2, false, placeHalo, new String[0]);
            placesLayer.setMinZoom(10f);
            // A null user value counts as not subscribed.
            UserReadOnly user = ((OnTrackApp) getApplication()).userLiveData.getValue();
            placesLayer.setFilter(Expression.in(
                    Expression.get("placeType"),
                    Expression.literal(PlaceUtils.getNamesForLayer(
                            user != null && user.hasSubscription(ActivityType2.EXPLORER)))));
            // Layers draw in the order added, so places draw over settlement and water names,
            // which draw over routes and landform names.
            style.addLayer(symbolsLayer);
            style.addLayer(placesLayer);

            // Pin source and layer are added last so the pin draws above every other layer.
            style.addSource(pinSource);

            ContextThemeWrapper themedContext = new ContextThemeWrapper(EditPhotoActivity.this,
                    R.style.Theme_OnTrack_BlackIcons);
            // The drawable is resolved through the themed wrapper, and false registers the bitmap
            // as a plain image rather than an SDF one.
            style.addImage("MARKER_SELECTED_POSITION",
                    com.mapbox.mapboxsdk.utils.BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(themedContext,
                            R.drawable.ic_baseline_place_24_secondary)), false);

            Layer layer = new SymbolLayer("PIN_LAYER",
                    "PIN_SOURCE");
            // Overlap is allowed so collisions never hide the pin, and the bottom anchor puts the
            // marker's tip on the point.
            layer.setProperties(MapUtils.iconAllowOverlap(Boolean.TRUE),
                    MapUtils.iconAnchor("bottom"),
                    MapUtils.iconImage("MARKER_SELECTED_POSITION"));
            style.addLayer(layer);
        }
    };

    /**
     * Flushes changes to Firestore and closes on success. Order matters: access keys are dropped
     * before the empty check, and extra fields are added only once there is something to save.
     */
    public void savePhoto() {
        // A moderated photo cannot change its access, so those keys never reach the update.
        // Example: if access was the only edit, changes is now empty and the screen just closes.
        if (moderated) {
            changes.remove("access");
            changes.remove("accessLevel");
        }
        if (changes.isEmpty()) {
            finish();
            return;
        }
        // The face count rides along with any edit once known.
        if (facesCount != null) {
            changes.put("facesCount", facesCount);
        }
        // Photos without stored labels get the detected list, which is empty if detection found
        // nothing or has not finished.
        if (photo.getLabels().isEmpty()) {
            changes.put("labels", labels);
        }
        // Show upload indicator
        binding.linearProgressIndicator.show();
        // One batch, so the photo update and the activity updates commit together or not at all.
        WriteBatch batch = firestore.batch();
        if (changes.containsKey("accessLevel")) {
            Object level = changes.get("accessLevel");
            // accessLevel holds the boxed int from setAccessType, so it is compared as an Integer.
            if (Integer.valueOf(LocationAccessType.PUBLIC.level).equals(level)) {
                String userId = photo.author;
                String itemId = photoId;
                String location = photoDocRef.getPath();
                List<String> placeIds = photo.getPlaceIds();
                List<Long> routeIds = photo.getWays();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                bundle.putString(FirebaseAnalytics.Param.LOCATION, location);
                bundle.putString("author", userId);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                // Publishing only logs an analytics event; it adds no writes to the batch.
                bundle.putStringArray("place_ids", placeIds.toArray(new String[0]));
                FirebaseAnalytics.getInstance(this).logEvent("publish_photo", bundle);
            }
            // Making the photo private unlinks it from every activity listed on the photo.
            if (Integer.valueOf(LocationAccessType.PRIVATE.level).equals(level)) {
                // Remove photo from all activities
                List<String> activityIds = photo.getActivities();
                for (String id : activityIds) {
                    com.google.firebase.firestore.DocumentReference ref = firestore.collection(
                            "users").document(photo.author).collection("activities").document(id);
                    // Each activity document drops the photo id from its photos array and gets a
                    // server timestamp as modifiedDate.
                    batch.update(ref, "photos", FieldValue.arrayRemove(photoId), "modifiedDate", FieldValue.serverTimestamp());
                }

                // Clear the photo list in the current activity till next sync
                changes.put("activities", Collections.emptyList());

                // Mirrors the removal in the local database on the executor, then starts a sync.
                RecordedActivityDao recordedActivityDao = AppDatabase.getInstance(this).getRouteDao();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        for (String activityId : activityIds) {
                            RecordedActivity activity = recordedActivityDao.getByExternalId(
                                    activityId);
                            // Copied into a new list before removing, so the activity's own list
                            // is not edited in place.
                            List<String> photoIds = new ArrayList<>(activity.getPhotoIds());
                            photoIds.remove(photoId);
                            activity.setPhotoIds(photoIds);
                            recordedActivityDao.updateModified(activity);
                        }

                        FirestoreSyncHelper syncHelper = FirestoreSyncHelper.getInstance(
                                EditPhotoActivity.this);
                        // The sync starts only after every local row in this task has been
                        // updated.
                        syncHelper.syncActivities();
                    }
                });
            }
        }
        // Applies all remaining edits to the photo document in the same batch.
        batch.update(photoDocRef, changes);
        // finish runs only after the commit result arrives, and the progress bar stays visible
        // until then.
        batch.commit()
                .addOnCompleteListener(task -> {
                    // Saved: the screen closes. A failed write keeps the edits and shows the error.
                    if (task.isSuccessful()) {
                        finish();
                    } else {
                        showLoadError();
                    }
                });
    }

    /**
     * True when the count is known and is zero or above four. Examples: 0 or 5 give true, 3 gives
     * false, null gives false.
     */
    public boolean hasRestrictedFaceCount() {
        return facesCount != null && (facesCount == 0 || facesCount > 4);
    }

    /**
     * Writes both the access name and its numeric level into changes; savePhoto reads accessLevel
     * to choose the public or private path.
     */
    public final void setAccessType(LocationAccessType accessType) {
        this.accessType = accessType;
        binding.editTextAccess.setText(getString(accessType.labelRes),
                false);
        changes.put("access", this.accessType.getName());
        changes.put("accessLevel", this.accessType.level);
        invalidateOptionsMenu();
        updateButtonVisibility();
    }

    /**
     * Storage path users/{uid}/photos; the full and thumbnail files are children of it.
     */
    public final StorageReference userPhotosRef(String uid) {
        com.google.firebase.storage.FirebaseStorage root = rootRef;
        StorageReference users = root.getReference()
                .child("users");
        StorageReference userRef = users.child(uid);
        return userRef.child("photos");
    }

    /**
     * Used for both load and save failures; it hides the progress bar and keeps the screen open
     * with the edits intact.
     */
    public final void showLoadError() {
        binding.linearProgressIndicator.hide();
        Toast.makeText(this, this.getString(R.string.default_failed_message),
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * A photo without a location leaves the map as a preview with no pin.
     */
    public void showLocationOnMap() {
        if (photo.hasLocation()) {
            mapView.getMapAsync(new EditPhotoMapCallback(this));
        }
    }

    /**
     * Chips are built on the executor and attached on the main thread through the handler; the
     * group is cleared first so a reload does not duplicate chips.
     */
    public void loadPlaceChips() {
        binding.chipsPlaces.removeAllViews();
        List<String> placeIds = photo.getPlaceIds();
        // No ids means nothing to load, and the chip group stays empty.
        if (placeIds.isEmpty()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Cleared here so places holds only the ones found in this pass.
                places.clear();
                List<Chip> chipItems = new LinkedList<>();
                List<String> removedPlaceIds = new ArrayList<>();
                OsmDatabaseDao dao = BeldaLin.getInstance(EditPhotoActivity.this).getDao();
                for (String placeIdStr : placeIds) {
                    PlaceId placeId = new PlaceId(placeIdStr);
                    Place place = dao.getPlace(placeId);
                    // Ids with no stored place, or a place without a name, get no chip, so there
                    // can be fewer chips than ids.
                    if (place == null || !place.hasName()) {
                        continue;
                    }
                    places.add(place);
                    Chip chip = new Chip(EditPhotoActivity.this, null);
                    chip.setCloseIconVisible(true);
                    chip.setText(place.getDisplayName(EditPhotoActivity.this));
                    chip.setChipIconResource(place.getPlaceType().iconRes);
                    // Removing a chip records a "placeIds" change built from every id removed so
                    // far, and it refreshes the menu so save becomes visible.
                    chip.setOnCloseIconClickListener(v -> {
                        places.remove(place);
                        removedPlaceIds.add(placeIdStr);
                        // Each put replaces the previous entry. Example: closing chips a then b
                        // stores arrayRemove(a, b), so both ids are removed in one save.
                        changes.put("placeIds", FieldValue.arrayRemove(removedPlaceIds.toArray()));
                        binding.chipsPlaces.removeView(chip);
                        invalidateOptionsMenu();
                    });
                    // Tapping the chip opens the place in MainActivity through its deep link uri.
                    Intent intent = new Intent(EditPhotoActivity.this,
                            MainActivity.class);
                    intent.setData(DeepLinkHelper.getPlaceUri(EditPhotoActivity.this,
                            placeIdStr));
                    intent.setAction(Intent.ACTION_VIEW);
                    chip.setOnClickListener(v -> startActivity(intent));
                    chipItems.add(chip);
                }
                // Posting is skipped when no place qualified.
                if (!chipItems.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Chip chip : chipItems) {
                                binding.chipsPlaces.addView(chip);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the publish and stop-sharing buttons from access type, face count and moderation;
     * moderation is applied last so it overrides the earlier choices.
     */
    public void updateButtonVisibility() {
        if (accessType != null) {
            // An already public photo offers only stopping.
            if (accessType == LocationAccessType.PUBLIC) {
                binding.buttonPublish.setVisibility(View.GONE);
                binding.buttonStopSharing.setVisibility(View.VISIBLE);
                binding.textViewPublishDisclaimer.setVisibility(View.GONE);
            } else if (facesCount != null) {
                // Example: facesCount 2 disables publish and shows the disclaimer; facesCount 5
                // enables it and hides the disclaimer.
                binding.buttonPublish.setEnabled(hasRestrictedFaceCount());
                binding.textViewPublishDisclaimer.setVisibility(hasRestrictedFaceCount() ? View.GONE
                        : View.VISIBLE);
                binding.buttonPublish.setVisibility(View.VISIBLE);
                binding.buttonStopSharing.setVisibility(View.GONE);
            } else {
                binding.buttonPublish.setVisibility(View.GONE);
                binding.buttonStopSharing.setVisibility(View.GONE);
                binding.textViewPublishDisclaimer.setVisibility(View.GONE);
            }
        } else {
            binding.buttonPublish.setVisibility(View.GONE);
            binding.buttonStopSharing.setVisibility(View.GONE);
            binding.textViewPublishDisclaimer.setVisibility(View.GONE);
        }
        if (moderated) {
            binding.buttonPublish.setVisibility(View.GONE);
            binding.buttonStopSharing.setVisibility(View.GONE);
        }
        // Moderated photos also lock the access dropdown.
        binding.textInputLayoutAccess
                .setEnabled(!moderated);
    }

    /**
     * Calls the superclass directly so the dialog does not open again while changes is still
     * non-empty.
     */
    @Override
    public void onDiscard() {
        // Discard changes
        super.onBackPressed();
    }

    /**
     * Saving from the dialog takes the same path as the menu item.
     */
    @Override
    public void onSave() {
        savePhoto();
    }

    /**
     * The owner of a place chip's listeners (the chip's close and click actions of the
     * CompositeClickListener and ClickDispatcher hubs reach the screen through it).
     */
    public class PlaceChipRemover {
        /**
         * Holds the enclosing activity captured when the inner instance is created.
         */
        public final EditPhotoActivity activity = EditPhotoActivity.this;
    }
}
