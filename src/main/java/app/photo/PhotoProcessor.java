/*
 * Turns either a content URI or an in-memory bitmap into a Photo record plus full-size and
 * thumbnail JPEG bytes. run reads EXIF date, orientation and GPS from URI input, applies any
 * caller-set location, rotates and scales the image, and compresses both sizes. It then enriches
 * the photo from recorded activities near the EXIF time and from the region, places and ways
 * around its location. Finally ML Kit labeling and face detection run on the output bitmap; when
 * both succeed, DoneListener posts a ResultNotifier that calls onSuccess2 on the main thread, and
 * any failure is posted as onError instead.
 */
package app.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.preference.PreferenceManager;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.LocationTracker;
import com.milevio.garlera.helpers.PlaceComparator;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Segment;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;

import timber.log.Timber;

import app.callbacks.LabelTextCollector;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.mlkit.vision.common.InputImage;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import app.maps.GeoUtils;
import app.maps.RandomStringUtil;
import app.maps.StatsPredicate;

import app.mapstyle.MapUtils;

import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeling;

import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import app.map.MountainRegion;

import app.routing.NearestSegment;
import app.routing.RouteGraph;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PhotoProcessor implements Runnable {
    public final Context context;
    public final Uri uri;
    public final ProcessCallback callback;
    public final Bitmap bitmap;

    /**
     * Filled in by run and read later by ResultNotifier on the main thread, so they must stay
     * untouched between run and the success callback.
     */
    public Photo photo;
    public byte[] jpegBytes;
    public byte[] thumbnailBytes;
    /**
     * Set these before run starts; when the flag is true the two coordinates replace any EXIF
     * location and mark the source as "gps".
     */
    public boolean hasManualLocation = false;
    public Double manualLatitude, manualLongitude;
    /**
     * Comes only from the EXIF original date of URI input; it stays null for bitmap input, which
     * skips activity matching entirely.
     */
    public Date exifDate;

    /**
     * The bitmap is decoded later inside run from the content resolver, and the URI's last path
     * segment becomes the Photo constructor argument.
     */
    public PhotoProcessor(Context context, Uri uri, ProcessCallback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
        this.bitmap = null;
    }

    /**
     * With no URI there is no EXIF to read, so orientation stays 1, no date is known and a random
     * token is passed to the Photo constructor.
     */
    public PhotoProcessor(Context context, Bitmap bitmap, ProcessCallback callback) {
        this.context = context;
        this.uri = null;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Every callback is posted through this main-looper handler, so the caller hears back on
        // the UI thread whatever thread run executes on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            Bitmap src;
            if (bitmap != null) {
                src = bitmap;
                photo = new Photo(RandomStringUtil.randomToken());
            } else {
                src = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                photo = new Photo(uri.getLastPathSegment());
            }
            InputStream is;
            // EXIF orientation 1 means no rotation, which is the fallback when there is no URI, no
            // orientation tag or the tag cannot be read.
            int orientation = 1;
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
                try {
                    // An ImageProcessingException is logged and the photo keeps going without EXIF
                    // date, orientation or location.
                    Metadata metadata = ImageMetadataReader.readMetadata(is);
                    ExifSubIFDDirectory exifDirectory = (ExifSubIFDDirectory) metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    if (exifDirectory != null) {
                        exifDate = exifDirectory.getDateOriginal();
                        if (exifDate != null) {
                            photo.date = exifDate;
                        }
                    }
                    ExifIFD0Directory dic = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
                    if (dic != null && dic.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                        try {
                            orientation = dic.getInt(ExifIFD0Directory.TAG_ORIENTATION);
                        } catch (MetadataException e) {
                            Timber.e(e);
                        }
                    }
                    GpsDirectory gpsDirectory = metadata.getFirstDirectoryOfType(GpsDirectory.class);
                    if (gpsDirectory != null) {
                        GeoLocation loc = gpsDirectory.getGeoLocation();
                        if (loc != null) {
                            double lat = loc.getLatitude();
                            double lng = loc.getLongitude();
                            // Marked "exif" so later steps can tell it apart; a manual location
                            // set by the caller still replaces it just below.
                            photo.setLocation(lat, lng);
                            photo.locationSource = "exif";
                        }
                    }
                } catch (ImageProcessingException e) {
                    Timber.e(e);
                }
                is.close();
            }
            // A location set by the caller overrides the EXIF one
            if (hasManualLocation) {
                photo.setLocation(manualLatitude, manualLongitude);
                photo.locationSource = "gps";
            }
            // Apply the EXIF orientation
            switch (orientation) {
                case 3:
                    src = rotateBitmap(src, 180);
                    break;
                case 6:
                    src = rotateBitmap(src, 90);
                    break;
                case 8:
                    src = rotateBitmap(src, 270);
                    break;
            }
            // Fits within a 1920 box keeping the aspect ratio, e.g. 4000x3000 becomes 1920x1440;
            // smaller images are enlarged the same way, 800x600 also giving 1920x1440.
            Bitmap scaled = scaleBitmap(src, 1920, 1920);
            // outputBitmap is recycled once results are delivered, so if scaling handed back the
            // caller's own bitmap a read-only copy is used and the caller's instance is never
            // recycled.
            final Bitmap outputBitmap = scaled == bitmap ? scaled.copy(scaled.getConfig(), false) : scaled;
            // The thumbnail is built from the rotated source, not the 1920 output, and fits a 384
            // box, e.g. 4000x3000 gives 384x288.
            Bitmap thumb = scaleBitmap(src, 384, 384);

            // Both JPEGs use quality 80; the output bitmap is kept afterwards because ML Kit and
            // the success callback still need it.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            jpegBytes = stream.toByteArray();
            stream = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            thumbnailBytes = stream.toByteArray();
            // The id is always a fresh 38-character random string, independent of the name passed
            // to the Photo constructor.
            photo.id = RandomStringUtil.randomString(38);
            photo.width = outputBitmap.getWidth();
            photo.height = outputBitmap.getHeight();
            // src is freed only when it is neither the caller's bitmap nor the output bitmap,
            // since scaling can return the same instance it was given.
            if (src != bitmap && src != outputBitmap) {
                src.recycle();
            }
            if (thumb != bitmap) {
                thumb.recycle();
            }

            if (exifDate != null) {
                AppDatabase db = AppDatabase.getInstance(context);
                // Each activity since the EXIF time contributes its external ID, and its stored
                // track is searched for readings near the capture time.
                for (RecordedActivity a : db.getRouteDao().getActivitiesSince(exifDate.getTime())) {
                    if (a.externalId != null) {
                        photo.addActivity(a.externalId);
                    }
                    File f = LocationTracker.getActivityFile(context, a);
                    if (f.exists()) {
                        try {
                            BufferedInputStream fis = new BufferedInputStream(new FileInputStream(f));
                            List<HistoricalLocation> loc = LocationTracker.readLocations(fis);
                            fis.close();
                            // A 5-minute window (300000 ms) around the capture time; the position
                            // is taken only if nothing set one yet, but altitude is overwritten by
                            // each matching activity, so the last one with altitude wins.
                            HistoricalLocation nearest = LocationTracker.findNearestLocation(loc, exifDate.getTime(), 5 * 60 * 1000L, null);
                            if (nearest != null) {
                                if (!photo.hasLocation()) {
                                    photo.setLocation(nearest.getLatitude(), nearest.getLongitude());
                                    photo.locationSource = "activity";
                                }
                                if (nearest.hasAltitude()) {
                                    photo.setAltitude(nearest.getAltitude());
                                }
                            }
                            // Weather readings are searched in a wider 20-minute window (1200000
                            // ms), restricted by the WEATHER predicate.
                            nearest = LocationTracker.findNearestLocation(loc, exifDate.getTime(), 20 * 60 * 1000L, StatsPredicate.WEATHER);
                            if (nearest != null) {
                                photo.setTemperature(nearest.getWeatherTemperature());
                                photo.setWindchill(nearest.getWindChill());
                                photo.setWindDir(nearest.getWindDir());
                                photo.setWindSpeed(nearest.getWindSpeed());
                                photo.setWindGusts(nearest.getWindGusts());
                            }
                        } catch (Throwable ignored) {
                            Timber.e(ignored);
                        }
                    }
                }
            }

            // Region, nearby places and nearby ways are looked up only when some source gave the
            // photo a location.
            if (photo.hasLocation()) {
                GeoPoint pt = photo.getGeoPoint();
                MountainRegion region = MountainRegion.findAt(pt.getLatitude(), pt.getLongitude());
                if (region != null) {
                    photo.setMapRegion(region);
                }

                BeldaLin db = BeldaLin.getInstance(context);
                db.getDao();
                // Places inside a square of size 50 around the point are sorted with
                // PlaceComparator, and their IDs are stored in that sorted order.
                BoundingBox box = GeoUtils.boundingSquare(pt, 50);
                List<OsmDisplayPlace> places = db.findPlaces(box.getLatNorth(), box.getLonEast(), box.getLatSouth(), box.getLonWest(), PlaceType.allPlaceTypes(), true);
                places.sort(new PlaceComparator());
                ArrayList<String> placesIds = new ArrayList<>();
                for (OsmDisplayPlace place : places) {
                    placesIds.add(place.placeId.toString());
                }
                photo.setPlaceIds(placesIds);

                // Nearest segments within 25 of the point are searched across every activity type,
                // and each segment's way ID is collected.
                List<NearestSegment<Segment>> ways = RouteGraph.findNearestSegments(pt, 25, true, db, Arrays.asList(ActivityType.values()));
                ArrayList<Long> waysIds = new ArrayList<>();
                for (NearestSegment<Segment> w : ways) {
                    waysIds.add(w.segment.getWay().getId());
                }
                photo.setWays(waysIds);
            }

            // Rotation 0 is passed because the bitmap was already rotated to match its EXIF
            // orientation.
            InputImage image = InputImage.fromBitmap(outputBitmap, 0);
            // On success each label's text is collected into a list that is stored on the photo.
            Task<List<ImageLabel>> labels = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS)
                    .process(image)
                    .addOnSuccessListener(new OnSuccessListener<List<ImageLabel>>() {
                        @Override
                        public void onSuccess(List<ImageLabel> labels) {
                            ArrayList<String> txtLabels = new ArrayList<>();
                            labels.forEach(new LabelTextCollector(txtLabels));
                            photo.setLabels(txtLabels);
                        }
                    });

            // An explicit user preference wins; otherwise the default comes from the app's boolean
            // resource.
            final boolean autoPublish = prefs.getBoolean("AUTO_PUBLISH_PHOTOS",
                    context.getResources().getBoolean(R.bool.default_auto_publish_photos));
            FaceDetectorOptions opts = new FaceDetectorOptions(
                    2,
                    2,
                    2,
                    2,
                    false,
                    0.1F,
                    null);
            // On success the face count is stored, and with auto-publish on the photo is made
            // public only if canBePublished allows it.
            Task<List<Face>> faces = ((FaceDetectorImpl) MapUtils.createFaceDetector(opts))
                    .process(image)
                    .addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                        @Override
                        public void onSuccess(List<Face> faces) {
                            photo.setFacesCount(faces.size());
                            if (autoPublish && photo.canBePublished()) {
                                photo.setAccessLevel(LocationAccessType.PUBLIC);
                            }
                        }
                    });

            // whenAll succeeds only if both the face and label tasks succeed; on failure the error
            // goes to the main thread, where outputBitmap is recycled after onError.
            Tasks.whenAll(faces, labels)
                    .addOnSuccessListener(new DoneListener(mainHandler, outputBitmap))
                    .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Timber.e(e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                            outputBitmap.recycle();
                        }
                    });
                }
            });
        } catch (Throwable e) {
            Timber.e(e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new IOException("Can't process the input photo", e));
                }
            });
        }
    }

    /**
     * Compares aspect ratios to decide which side is bound; for 3000x4000 into 1920x1920, source
     * aspect 0.75 is below 1.0, so height becomes 1920 and width 1440.
     */
    public final Bitmap scaleBitmap(Bitmap srcBitmap, int destWidth, int destHeight) {
        float sourceAspect = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
        float destAspect = (float) destWidth / destHeight;
        int newWidth, newHeight;
        if (destAspect > sourceAspect) {
            newHeight = destHeight;
            newWidth = (int) (destHeight * sourceAspect);
        } else {
            newWidth = destWidth;
            newHeight = (int) (destWidth / sourceAspect);
        }

        return Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true);
    }

    /**
     * Returns a new bitmap rotated around the origin with filtering; for 90 or 270 degrees its
     * width and height are swapped.
     */
    public final Bitmap rotateBitmap(Bitmap src, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                matrix, true);
    }

    /**
     * Both methods are invoked on the main thread through the handler created in run.
     */
    public interface ProcessCallback {
        public void onSuccess2(Photo photo, byte[] jpegBytes, byte[] thumbnailBytes, Bitmap bitmap);

        public void onError(Exception e);
    }

    /**
     * Runs on the main thread and recycles the bitmap as soon as onSuccess2 returns, so the
     * callback must not keep using that bitmap afterwards.
     */
    private class ResultNotifier implements Runnable {
        private final DoneListener task;

        public ResultNotifier(DoneListener task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.outer.callback.onSuccess2(photo, jpegBytes,
                    thumbnailBytes, task.inputImage);
            task.inputImage.recycle();
        }
    }

    /**
     * Holds the main handler and the output bitmap, and moves completion of both ML tasks onto the
     * main thread as a ResultNotifier.
     */
    private class DoneListener implements OnSuccessListener<Void> {
        public final Handler mainHandler;
        public final Bitmap inputImage;

        private final PhotoProcessor outer = PhotoProcessor.this;

        public DoneListener(Handler mainHandler, Bitmap inputImage) {
            this.mainHandler = mainHandler;
            this.inputImage = inputImage;
        }

        @Override
        public void onSuccess(Void o) {
            mainHandler.post(new ResultNotifier(this));
        }
    }
}
