/*
 * Runs map-host jobs on a live MainActivity inherited from JobTest: feature taps, the compass
 * screen, the route surface list and the photo upload. Most map tests first call showTatra, which
 * waits for the Mapbox style and moves the camera over the Tatra bounds. They then put data in
 * place (offline data, Firestore documents, served HTTP bodies, a planned waypoint) and wait until
 * the matching GeoJSON source reports features before tapping. tap projects a coordinate through
 * the current camera, so a tap only hits what is on screen. The EAWS data lives in static
 * LiveData, so clearAvalancheData resets it after every test.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.dao.RegionInstallTest;
import com.milevio.garlera.helpers.EawsRegionHelper;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.DiscoverFragment;
import com.milevio.garlera.ui.gallery.MapboxFragment;
import com.milevio.garlera.ui.users.SurfaceListFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import app.listeners.ClickedFeaturesDialog;
import app.map.MountainRegion;
import app.maps.GeoJsonParser;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;
import osm.ElementType;

/**
 * Jobs around the map host: taps on map features (A3), the device location screen (A7), route
 * surfaces (C5) and a photo taken from the map (D9).
 */
public class MapFeaturesJobsTest extends JobTest {

    private static final long WAY_ID = 3_000_000_001L;

    /** A3: a tap on a route waypoint opens its place sheet; a tap on empty map clears the place. */
    @Test
    public void tapOnPlaceOpensPlaceSheet() throws Exception {
        // showTatra must come first: peakAsWaypoint waits on the map's places source, which needs
        // a loaded style.
        MapboxFragment map = showTatra();
        Place peak = peakAsWaypoint(map);

        // A place is set first so the empty-map tap has something to clear; without it the null
        // check below would pass without proving anything.
        activity.mainViewModel.setPlace(peak);
        idle();
        // A point away from the peak, where no feature is expected, so the tap falls on empty map.
        tap(map, 49.30, 19.90);
        assertNull(activity.mainViewModel.place.getValue());
        assertDestination(R.id.nav_discover);

        tap(map, peak.getLatitude(), peak.getLongitude());
        assertDestination(R.id.nav_place);
        // The argument uses the place id form, "n" followed by the node id, as peakAsWaypoint
        // builds its PlaceId.
        assertEquals("n" + PEAK_NODE_ID, activity.navController.getCurrentBackStackEntry().getArguments().getString("placeId"));
    }

    /**
     * A3: a friend who shares their position with me is on the map; a tap over a waypoint where
     * the friend stands lists both; picking the friend opens the user sheet.
     */
    @Test
    public void tapOnOverlappingFeaturesListsThemAndOpensTheChosenOne() throws Exception {
        String me = signIn();
        MapboxFragment map = showTatra();
        Place peak = peakAsWaypoint(map);
        // The friend's position as their recording uploads it, shared with their friends.
        UserLocation friend = new UserLocation();
        friend.username = "Jana";
        friend.latitude = peak.getLatitude();
        friend.longitude = peak.getLongitude();
        friend.locationTime = new Timestamp(new Date());
        friend.access = "FRIENDS";
        // The friends list holds my uid from signIn; together with access "FRIENDS", this is what
        // makes the location visible to the signed-in user.
        friend.friends = Arrays.asList(me);
        String friendUid = uniqueId("u");
        // The document id doubles as the uid that the user sheet must receive at the end.
        FirebaseFirestore.getInstance().collection("locations").document(friendUid).set(friend);
        // set() is not awaited; waiting on the users source covers the write, the listener and the
        // drawing.
        waitFor("friend on the map", () -> !map.usersSource.querySourceFeatures(null).isEmpty());

        tap(map, peak.getLatitude(), peak.getLongitude());
        // With more than one feature under the finger, the map shows a chooser fragment tagged
        // "features" instead of navigating straight away.
        ClickedFeaturesDialog dialog = (ClickedFeaturesDialog) map.getChildFragmentManager().findFragmentByTag("features");
        ListView rows = ((AlertDialog) dialog.requireDialog()).getListView();
        assertEquals(2, rows.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        // Rows are built through the adapter rather than read from the list's children, so the
        // check does not depend on the list having been laid out.
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(android.R.id.text1)).getText().toString());
        }
        // Only membership is asserted, not order; on failure the message prints the row texts.
        assertTrue(shown.toString(), shown.contains(PEAK_NAME) && shown.contains("Jana"));

        // The row is looked up by text because the order of the two rows is not fixed.
        int userRow = shown.indexOf("Jana");
        // performItemClick takes the view, the position and the id; the position is passed as the
        // id too.
        rows.performItemClick(rows.getAdapter().getView(userRow, null, rows), userRow, userRow);
        idle();
        assertDestination(R.id.userBottomSheet);
        assertEquals(friendUid, activity.navController.getCurrentBackStackEntry().getArguments().getString("uid"));
    }

    /** G8: a remark of the region, as the server holds it, marks its place on the map; a tap opens it. */
    @Test
    public void tapOnRemarkOpensIt() throws Exception {
        // The remark names its place only by id, so the offline data holding that node is
        // installed before the remark is written.
        installTatraData();
        MapboxFragment map = showTatra();
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        Remark remark = new Remark();
        remark.text = "Chains missing below the summit";
        remark.mapRegion = "tatra";
        remark.setPlaceIds(Arrays.asList("n" + PEAK_NODE_ID));
        String remarkId = uniqueId("r");
        FirebaseFirestore.getInstance().collection("remarks").document(remarkId).set(remark);
        waitFor("remark on the map", () -> !map.remarksSource.querySourceFeatures(null).isEmpty());

        // The tap lands on the same coordinates the photo test calls onPeak, where the remark's
        // place is drawn.
        tap(map, 49.1794, 20.0880);
        assertDestination(R.id.remarkFragment);
        assertEquals(remarkId, activity.navController.getCurrentBackStackEntry().getArguments().getString("remarkId"));
    }

    /**
     * A3: a tap on a region without offline data asks to install it and starts the download; once
     * installed, a tap makes it the map's region.
     */
    @Test
    public void tapOnRegionInstallsOrSwitchesIt() throws Exception {
        MapboxFragment map = showTatra();
        MountainRegion tatra = MountainRegion.TATRA;
        // The outcome of the tap depends on whether the region is stored, so the stored-region
        // list must have loaded before the first tap.
        waitFor("stored regions loaded", () -> map.mapViewModel.regions.getValue() != null);

        // On the region's southern outline.
        tap(map, tatra.minLat, tatra.centerLng);
        // The region is not installed yet, so the tap raises a confirmation dialog instead of
        // switching.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = nextStartedService();
        assertEquals("ACTION_INSTALL_REGION", install.getAction());
        assertEquals(tatra.key, install.getStringExtra("EXTRA_REGION_NAME"));
        // Accepting only starts the install service; the region preference stays unset until an
        // installed region is tapped.
        assertNull(prefs().getString("MAP_REGION", null));

        // The started service is never run here; installTatraData provides the data, and the
        // stored-region list must show it before the second tap.
        installTatraData();
        waitFor("installed region known", () -> map.mapViewModel.regions.getValue() != null
                && !map.mapViewModel.regions.getValue().isEmpty());
        // The same point as before, but now the region is known, so the tap switches the map's
        // region and stores its key.
        tap(map, tatra.minLat, tatra.centerLng);
        assertEquals(tatra, activity.mainViewModel.region.getValue());
        assertEquals(tatra.key, prefs().getString("MAP_REGION", null));
        assertDestination(R.id.nav_discover);
    }

    /**
     * A3 / I1: with the EAWS layer switched on in the map settings, the day's rated avalanche
     * regions, fetched from the EAWS servers' stand-in, are on the map, and a tap on one opens its
     * avalanche service's page.
     */
    @Test
    public void tapOnAvalancheRegionOpensItsServicePage() throws Exception {
        MapboxFragment map = showTatra();
        MountainRegion tatra = MountainRegion.TATRA;
        serveAvalancheRegions(tatra);
        // The date is formatted exactly as the requested URL expects. The body rates only PL-12
        // (overall 3), so SK-02 has no rating and must not be drawn, which the single drawn
        // feature below confirms.
        serve("www.avalanches.org/wp-content/themes/eaws-theme/ajax/map.php?date="
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "{\"PL-12\": {\"overall\": 3, \"low\": 2, \"high\": 3}}");
        // The layer already exists in the style but is hidden until the setting is switched on.
        assertEquals("none", map.mapboxMap.getStyle().getLayer("EAWS_LAYER_ID").getVisibility().value);
        switchOnAvalancheLayer();
        waitFor("rated regions drawn", () -> "visible".equals(map.mapboxMap.getStyle().getLayer("EAWS_LAYER_ID").getVisibility().value));
        List<Feature> drawn = map.eawsSource.querySourceFeatures(null);
        assertEquals(1, drawn.size());
        // eawsLevel carries the "overall" value from the served ratings, 3 here.
        assertEquals(3, drawn.get(0).getNumberProperty("eawsLevel").intValue());

        // The box centre lies inside both served polygons, which share one ring, but only PL-12 is
        // drawn, so the tap can only resolve to it.
        tap(map, tatra.centerLat, tatra.centerLng);
        assertEquals("https://lawiny.topr.pl/", nextStartedActivity().getDataString());
    }

    /** I1: the EAWS servers have no ratings for the day (404): the regions stay without ratings, off the map. */
    @Test
    public void avalancheRegionsWithoutRatingsStayOffTheMap() throws Exception {
        // No ratings body is served for the day, so the ratings request ends in the 404 this test
        // is about.
        MapboxFragment map = showTatra();
        MountainRegion tatra = MountainRegion.TATRA;
        serveAvalancheRegions(tatra);
        switchOnAvalancheLayer();
        // The outlines are fetched first; waiting for them ensures the ratings request has been
        // made before the next wait.
        waitFor("regions fetched", () -> EawsRegionHelper.regionsLiveData.getValue() != null);
        // The ratings' 404 is in: OkHttp names the thread that runs a call after the call's host.
        waitFor("ratings answered", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().contains("www.avalanches.org")));
        // After the 404 the ratings stay null, so nothing is drawn and the layer stays hidden.
        assertNull(EawsRegionHelper.ratingsLiveData.getValue());
        assertEquals("none", map.mapboxMap.getStyle().getLayer("EAWS_LAYER_ID").getVisibility().value);
        assertTrue(map.eawsSource.querySourceFeatures(null).isEmpty());
        tap(map, tatra.centerLat, tatra.centerLng);
        // With no feature drawn, the tap starts no activity and nextStartedActivity has nothing to
        // return.
        assertNull(nextStartedActivity());
    }

    /** The EAWS servers' region outlines as GeoJSON: the Tatra region (PL-12) and a Slovak one (SK-02), here never rated. */
    private void serveAvalancheRegions(MountainRegion tatra) throws IOException {
        // The ring is closed, as GeoJSON requires: SW, SE, NE, NW and SW again. Locale.ROOT keeps
        // a decimal point whatever the default locale, and %f prints six decimals, e.g.
        // "19.900000".
        String ring = String.format(Locale.ROOT, "[[[%f,%f],[%f,%f],[%f,%f],[%f,%f],[%f,%f]]]", tatra.minLng, tatra.minLat,
                tatra.maxLng, tatra.minLat, tatra.maxLng, tatra.maxLat, tatra.minLng, tatra.maxLat, tatra.minLng, tatra.minLat);
        // Both features use the same ring, so any point in the Tatra box lies in both, and only
        // the ratings decide which is drawn.
        serve("static-host.example/eaws_regions.json", "{\"type\": \"FeatureCollection\", \"features\": ["
                + "{\"type\": \"Feature\", \"geometry\": {\"type\": \"Polygon\", \"coordinates\": " + ring + "},"
                + " \"properties\": {\"id\": \"PL-12\", \"name_en\": \"Tatra\"}},"
                + "{\"type\": \"Feature\", \"geometry\": {\"type\": \"Polygon\", \"coordinates\": " + ring + "},"
                + " \"properties\": {\"id\": \"SK-02\", \"name_en\": \"Tatry\"}}]}");
    }

    /** Ticks the EAWS layer in the map settings, as a user does from the layers button. */
    private void switchOnAvalancheLayer() {
        // The layers button opens the map settings dialog as a child fragment of DiscoverFragment,
        // tagged "map-setup".
        click(activity.findViewById(R.id.fabLayers));
        DiscoverFragment discover = screen();
        View dialog = discover.getChildFragmentManager().findFragmentByTag("map-setup").requireView();
        ((CheckBox) dialog.findViewById(R.id.checkBoxEAWS)).setChecked(true);
        idle();
    }

    /** The layer's data is kept by the app for its whole run: the next test starts without it. */
    @After
    public void clearAvalancheData() {
        // Off first, so that clearing the shared data fetches nothing.
        prefs().edit().putBoolean("EAWS_LAYER_PREF", false).commit();
        // Being static, these LiveData outlive the activity. Setting them to null is why the
        // preference is switched off first.
        EawsRegionHelper.regionsLiveData.setValue(null);
        EawsRegionHelper.ratingsLiveData.setValue(null);
    }

    /** A3: a tap on a trail of the installed offline map, in a route or a plain path, opens the way's details. */
    @Test
    public void tapOnWayOpensWayDetails() throws Exception {
        // RegionInstallTest installs the region's offline data, so the ways the taps below target
        // (10 and 13) are in the database.
        RegionInstallTest.install(activity, MountainRegion.TATRA);
        MapboxFragment map = showTatra();
        // The trails layer draws the installed ways: the path (way 10) among them.
        waitFor("trail drawn", () -> map.geometrySource.querySourceFeatures(null).stream()
                .anyMatch(f -> f.getNumberProperty("wayId").longValue() == 10L));

        // A point on way 10's drawn line, which is only hit while showTatra's camera is in place.
        tap(map, 49.2205, 20.0225);
        waitFor("way details", () -> destination() == R.id.wayDetailsFragment);
        Way way = (Way) activity.navController.getCurrentBackStackEntry().getArguments().get("way");
        assertEquals(10L, way.getId());
        // showsText searches the whole view tree of the details screen for the way's name.
        assertTrue(showsText(activity.findViewById(R.id.textViewName).getRootView(), "Orla Perć"));

        // A plain path in no route relation is drawn too and opens its details.
        activity.navController.popBackStack();
        showTatra();
        waitFor("plain path drawn", () -> map.geometrySource.querySourceFeatures(null).stream()
                .anyMatch(f -> f.getNumberProperty("wayId").longValue() == 13L));
        tap(map, 49.2520, 19.9470);
        waitFor("plain path details", () -> destination() == R.id.wayDetailsFragment);
        assertEquals(13L, ((Way) activity.navController.getCurrentBackStackEntry().getArguments().get("way")).getId());
    }

    /**
     * A7: the compass screen shows the device position and its accuracy; entering the known
     * altitude calibrates the barometer for the recording service; the accuracy setting is one
     * tap away.
     */
    @Test
    public void deviceLocationCalibratesAltitude() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The pressure sensor is registered before the screen opens, so the screen finds a
        // barometer when it starts listening.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        clickMenu(R.id.action_compass);
        assertDestination(R.id.deviceLocationFragment);
        View screen = screen().requireView();

        Location location = new Location("gps");
        location.setLatitude(49.2318);
        location.setLongitude(19.9816);
        // 60 m draws the low-accuracy warning below; the 8 m fix later clears it.
        location.setAccuracy(60f);
        location.setTime(System.currentTimeMillis());
        activity.mainViewModel.location.setValue(location);
        idle();
        TextInputLayout accuracy = screen.findViewById(R.id.textViewLocationAccuracyLayout);
        // The accuracy is shown in whole metres followed by " m".
        assertEquals("60 m", ((TextView) screen.findViewById(R.id.textViewLocationAccuracy)).getText().toString());
        assertEquals(activity.getString(R.string.location_low_accuracy), accuracy.getError().toString());

        // A reading of 900 hPa. Entering 1000 m then has to produce a sea-level pressure p0 for
        // which getAltitude(p0, 900) gives back about 1000.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PRESSURE)).setValues(new float[] {900f}).build());
        EditText altitude = screen.findViewById(R.id.textViewAltitude);
        altitude.setText("1000");
        // The altitude is taken when the editor action arrives, as when the keyboard's done key is
        // pressed.
        altitude.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        float seaLevel = prefs().getFloat("ALTITUDE_SEA_LEVEL_PRESSURE", 0f);
        // The recording service turns the barometer reading into this altitude.
        assertEquals(1000f, SensorManager.getAltitude(seaLevel, 900f), 0.5f);
        // Besides the pressure, the raw entered altitude and a non-zero calibration time are
        // stored.
        assertEquals(1000f, prefs().getFloat("ALTITUDE_CALIBRATION", 0f), 0f);
        assertTrue(prefs().getLong("ALTITUDE_CALIBRATION_DATE", 0) > 0);

        // With a good fix the warning gives way to the accuracy setting.
        Location better = new Location(location);
        better.setAccuracy(8f);
        activity.mainViewModel.location.setValue(better);
        idle();
        assertNull(accuracy.getError());
        // The TextInputLayout's end icon leads to the settings screen and asks it to scroll to the
        // accuracy preference.
        click(accuracy.findViewById(com.google.android.material.R.id.text_input_end_icon));
        assertDestination(R.id.nav_settings);
        assertEquals("TRACKING_LOCATION_ACCURACY",
                activity.navController.getCurrentBackStackEntry().getArguments().getString("scrollToPreference"));
    }

    /** C5: a route's surfaces are listed by their share of its length; a row leads back. */
    @Test
    public void routeSurfacesListedByShare() {
        Route route = new Route(1L, "Kasprowy");
        // Worked example: the total is 5000 m. The two gravel ways merge into one row of 4000/5000
        // = 80%, asphalt is 1000/5000 = 20%, so there are two rows with the larger share first.
        route.addWay(surfaced(1, "asphalt", 1000));
        route.addWay(surfaced(2, "gravel", 3000));
        route.addWay(surfaced(3, "gravel", 1000));
        // The second argument of the directions is left null.
        navigate(new MainNavDirections.ToSurfaceList(route, null));
        assertDestination(R.id.surfaceListFragment);
        SurfaceListFragment surfaces = screen();
        RecyclerView list = (RecyclerView) surfaces.binding.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(activity.getString(R.string.surface_gravel),
                ((TextView) first.findViewById(R.id.textViewSurface)).getText().toString());
        // The expected text is formatted with the default locale, as the screen formats it, so the
        // decimal separator matches.
        assertEquals(String.format(Locale.getDefault(), "%.1f%%", 80.0),
                ((TextView) first.findViewById(R.id.textViewPercentage)).getText().toString());
        View second = row(list, 1);
        assertEquals(activity.getString(R.string.surface_asphalt),
                ((TextView) second.findViewById(R.id.textViewSurface)).getText().toString());
        assertEquals(String.format(Locale.getDefault(), "%.1f%%", 20.0),
                ((TextView) second.findViewById(R.id.textViewPercentage)).getText().toString());

        // A tap on a row leaves the list and returns to the discover destination.
        click(first);
        assertDestination(R.id.nav_discover);
    }

    /**
     * Builds a way whose length comes from setDistance, not from its two nodes. The nodes are
     * offset by id/100 degrees of latitude so the ways do not coincide; for id 2 they run from
     * 49.22 to 49.23.
     */
    private static Way surfaced(long id, String surface, double length) {
        Way way = new Way(id);
        way.setNodes(Arrays.asList(new GeoPointNode(49.20 + id / 100.0, 20.00, 1000), new GeoPointNode(49.21 + id / 100.0, 20.00, 1000)));
        Map<String, String> tags = new HashMap<>();
        tags.put("highway", "track");
        tags.put("surface", surface);
        way.setTags(tags);
        way.setDistance(length);
        return way;
    }

    /**
     * D9: the camera button of the map hands the camera app a file; the photo taken goes with the
     * device position to the recording service, which stores it in Storage and under my photos
     * with its position and map region.
     */
    @Test
    public void photoTakenOutdoorsIsStored() throws Exception {
        // My uid from signIn is both the expected author and part of the Firestore and Storage
        // paths checked below.
        String me = signIn();
        Location onPeak = new Location("gps");
        onPeak.setLatitude(49.1794);
        onPeak.setLongitude(20.0880);
        onPeak.setTime(System.currentTimeMillis());
        // The device position must be known before the capture, since the photo is stored with it.
        activity.mainViewModel.location.setValue(onPeak);
        // A camera app has to be installed so that the capture intent resolves and gets started.
        installCameraApp();

        click(activity.findViewById(R.id.fabCamera));
        Intent capture = nextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is the content address the camera app is expected to write to.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the picture into the file behind that address. (Robolectric's
        // file descriptors cannot be closed on this JVM, so the address is read from the file.)
        File file = ((DiscoverFragment) screen()).photoFile;
        // A blank 640×480 JPEG is written as the picture taken.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The supplier opens a fresh stream on every read, so the address can be read more than
        // once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Delivers RESULT_OK for the capture intent, as the camera app does when it returns.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        Intent upload = nextStartedService();
        // Other services may have been started earlier. The loop skips them until the photo upload
        // is found, and null means none is left, which fails the assertion below.
        while (upload != null && !"ACTION_UPLOAD_PHOTO".equals(upload.getAction())) {
            upload = nextStartedService();
        }
        assertNotNull("photo sent to the recording service", upload);
        assertEquals(output, upload.getData());
        // Nothing runs the started service on its own here, so it is built with the upload intent
        // and started with flags 0 and start id 1.
        ServiceController<ActivityRecordingService> service =
                Robolectric.buildService(ActivityRecordingService.class, upload).create().startCommand(0, 1);
        CollectionReference photos = FirebaseFirestore.getInstance().collection("users").document(me).collection("photos");
        // Each poll issues a fresh query, so the wait ends once the service's write is visible.
        waitFor("photo stored", () -> !photos.get().getResult().isEmpty());
        DocumentSnapshot stored = photos.get().getResult().getDocuments().get(0);
        Photo photo = stored.toObject(Photo.class);
        assertEquals(me, photo.author);
        assertEquals(49.1794, photo.getGeoPoint().getLatitude(), 1e-6);
        assertEquals("tatra", photo.mapRegion);
        // The full image and the thumbnail must both exist under my photos path, named from the
        // Firestore document id.
        assertTrue(FirebaseStorage.getInstance().getReference()
                .child("users/" + me + "/photos/" + Photo.getFullReference(stored.getId())).getStream().isSuccessful());
        assertTrue(FirebaseStorage.getInstance().getReference()
                .child("users/" + me + "/photos/" + Photo.getThumbReference(stored.getId())).getStream().isSuccessful());
        // Destroying the service stops it before the next test.
        service.destroy();
    }

    /** The peak added to the planned route (as its place sheet does), drawn as a waypoint marker. */
    private Place peakAsWaypoint(MapboxFragment map) throws Exception {
        installTatraData();
        // onWorker runs the database read off the main thread and hands back the place.
        Place peak = onWorker(() -> BeldaLin.getInstance(activity).getDao().getPlace(new PlaceId("n" + PEAK_NODE_ID)));
        // The view model is obtained for the activity, so it is the same instance other fragments
        // get from the activity.
        new ViewModelProvider(activity).get(RoutePlannerViewModel.class).appendPlace(peak);
        waitFor("waypoint marker", () -> !map.placesSource.querySourceFeatures(null).isEmpty());
        return peak;
    }

    /** The map of the Tatra region, shown as the region list moves it there. */
    private MapboxFragment showTatra() {
        // The map fragment belongs to the activity's own fragment manager under map_fragment, not
        // to the nav host.
        MapboxFragment map = (MapboxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // mapboxMap and its style arrive asynchronously; tapping or querying sources earlier would
        // fail.
        waitFor("map style", () -> map.mapboxMap != null && map.mapboxMap.getStyle() != null);
        MountainRegion tatra = MountainRegion.TATRA;
        // LatLngBounds.from takes north, east, south and west, in that order.
        activity.mainViewModel.postEvent(new MapViewModel.Event(
                LatLngBounds.from(tatra.maxLat, tatra.maxLng, tatra.minLat, tatra.minLng)));
        // A zoom above 8 is taken as the sign that the camera has moved in over the region.
        waitFor("map over the region", () -> map.mapboxMap.getCameraPosition().zoom > 8);
        return map;
    }

    /** A finger tap on the map view at a position. */
    private void tap(MapboxFragment map, double latitude, double longitude) {
        // The screen point depends on the current camera; a coordinate outside the view projects
        // to a point off the map.
        PointF point = map.mapboxMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, read as a tap rather than a long press or a
        // drag.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0);
        map.mapView.dispatchTouchEvent(down);
        map.mapView.dispatchTouchEvent(up);
        // Both events go back to the pool once dispatched.
        down.recycle();
        up.recycle();
        // idle() runs the click handling the map posts to the main looper, so callers can assert
        // right away.
        idle();
    }
}
