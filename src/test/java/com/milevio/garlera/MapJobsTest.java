/*
 * Robolectric tests that drive the map screen of the activity set up by JobTest through real
 * clicks, view-model values and Firestore writes, then check views, preferences, and the intents
 * and services that were started. Each test is independent. The shared helpers (click, screen,
 * idle, waitFor, prefs, nextStartedActivity, nextStartedService) come from JobTest. Firestore
 * writes and data installs finish asynchronously, so every result that depends on them is polled
 * with waitFor rather than asserted right away.
 */
package com.milevio.garlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.view.View;


import com.google.firebase.firestore.FirebaseFirestore;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.milevio.garlera.ui.DiscoverFragment;
import com.milevio.garlera.ui.MapRegionsFragment;
import com.milevio.garlera.ui.gallery.MapboxFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

import app.map.MountainRegion;
import app.viewmodel.MapViewModel;

/** Jobs of the map screen (A). */
public class MapJobsTest extends JobTest {

    /**
     * A1: the map of a region lists its featured places and follows the device in my-location
     * mode; in compass mode it tells of a low compass accuracy.
     */
    @Test
    public void browseMapShowsFeaturedPlacesAndMyLocationMode() throws Exception {
        // Both location permissions are granted before any click, so the my-location path runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A rotation-vector sensor is registered on the shadow SensorManager so that
        // getDefaultSensor below returns it and the compass code has a sensor to listen to.
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        // The location component is taken from the map fragment's own map, so its enabled state
        // and camera mode are read directly rather than inferred from views.
        LocationComponent myLocation = ((MapboxFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment)).mapboxMap.getLocationComponent();
        // The first click sets both the selected node in the view model and the camera mode to 24.
        // The second click moves both to 32, so the button steps through modes and keeps the view
        // model and the camera in step.
        click(activity.findViewById(R.id.fabMyLocation));
        assertEquals(Integer.valueOf(24), activity.mainViewModel.selectedNode.getValue());
        assertTrue(myLocation.isLocationComponentEnabled());
        assertEquals(24, myLocation.getCameraMode());
        click(activity.findViewById(R.id.fabMyLocation));
        assertEquals(Integer.valueOf(32), activity.mainViewModel.selectedNode.getValue());
        assertEquals(32, myLocation.getCameraMode());

        // In compass mode a badly calibrated compass shows the low-accuracy chip.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[] {0f, 0f, 0f, 1f})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_LOW).build());
        // The values form an identity rotation quaternion, so only the low accuracy matters here.
        // idle lets the fragment handle the event before the chip is read.
        idle();
        // screen() is assigned to a DiscoverFragment, so the current destination must be the
        // discover map or the cast fails.
        DiscoverFragment discover = screen();
        assertEquals(View.VISIBLE, discover.binding.chipLowAccuracy.getVisibility());
        assertEquals(activity.getString(R.string.accuracy_low), discover.binding.chipLowAccuracy.getText().toString());

        // The region data is installed before the featured place is written. The place's document
        // id is "n" followed by the node id, and its mapRegion matches the region name "tatra".
        installTatraData();
        FirebaseFirestore.getInstance().collection("featured_places").document("n" + PEAK_NODE_ID)
                .set(Collections.singletonMap("mapRegion", "tatra"));
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        // The map moves to the region, as the region list does.
        MountainRegion tatra = MountainRegion.TATRA;
        // LatLngBounds.from takes north, east, south and west in that order, so the region's max
        // values come first.
        activity.mainViewModel.postEvent(new MapViewModel.Event(
                LatLngBounds.from(tatra.maxLat, tatra.maxLng, tatra.minLat, tatra.minLng)));

        // The featured-place query answers asynchronously, so the test polls until exactly one
        // place is listed.
        waitFor("featured places", () -> discover.placesDiffer.getCurrentList().size() == 1);
        assertEquals(PEAK_NAME, discover.placesDiffer.getCurrentList().get(0).place.getName());
        // Navigate is enabled once a place is listed.
        assertTrue(activity.findViewById(R.id.fabNavigate).isEnabled());
    }

    /** A2: map settings keep the line colour; another tile source needs EXPLORER (the EAWS layer: MapFeaturesJobsTest). */
    @Test
    public void mapSettingsStoreChoicesAndGateTileSources() {
        // The layers button shows the settings dialog as a child fragment of the discover screen
        // under the tag "map-setup". requireView throws if that dialog has no view yet.
        click(activity.findViewById(R.id.fabLayers));
        DiscoverFragment discover = screen();
        View dialog = discover.getChildFragmentManager().findFragmentByTag("map-setup").requireView();

        // The SAC-scale colour choice stores the second entry of trial_colors_values under
        // LINE_COLOR_MODE.
        click(dialog.findViewById(R.id.buttonSacScaleColor));
        assertEquals(activity.getResources().getStringArray(R.array.trial_colors_values)[1],
                prefs().getString("LINE_COLOR_MODE", null));

        // Without a subscription, the MapTiler topo button goes to the subscription details with
        // "EXPLORER" as its argument and stores no style. Because 0 is also the read default, the
        // last check only proves that no other style was saved.
        click(dialog.findViewById(R.id.buttonMapTilerTopo));
        assertDestination(R.id.subscriptionDetailsFragment);
        assertEquals("EXPLORER", activity.navController.getCurrentBackStackEntry().getArguments().getString("subscriptionName"));
        assertEquals(0, prefs().getInt("STYLE_PREF", 0));
    }

    /** A4: sharing my position sends a text with the coordinates and a geo link. */
    @Test
    public void shareMyPositionSendsCoordinates() {
        // Coordinates, an accuracy of 12.6 m and the current time are set on the view model, which
        // the share action reads.
        Location location = new Location("gps");
        location.setLatitude(49.2318);
        location.setLongitude(19.9816);
        location.setAccuracy(12.6f);
        location.setTime(System.currentTimeMillis());
        activity.mainViewModel.location.setValue(location);

        clickMenu(R.id.action_share_position);
        // A one-element array lets the lambda hand back the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        waitFor("share chooser", () -> (chooser[0] = nextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // A chooser intent carries the real send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the assertion message prints it on failure. The accuracy of 12.6
        // must appear as "13 m", so it is rounded rather than cut off.
        assertTrue(text, text.contains("geo:49.2318"));
        assertTrue(text, text.contains("13 m"));
    }

    /** A5: a region without data is sent to the installer; an installed one becomes the map's region. */
    @Test
    public void mapRegionsInstallOrSwitchRegion() throws Exception {
        // Row 0 of the region list is the Tatra region.
        navigate(R.id.nav_mapRegionsFragment, null);
        MapRegionsFragment regions = screen();
        View tatraRow = row(regions.requireView().findViewById(R.id.recyclerView), 0);
        // Before the data is installed, the row's button starts the installer service instead of
        // switching regions.
        click(tatraRow.findViewById(R.id.buttonAction));
        // nextStartedService gives null when no service was started, which the null check catches.
        Intent install = nextStartedService();
        assertNotNull(install);
        assertEquals("ACTION_INSTALL_REGION", install.getAction());
        assertEquals("tatra", install.getStringExtra("EXTRA_REGION_NAME"));

        installTatraData();
        // The installed region appears asynchronously. The row is fetched again because the
        // recycler may rebind a new view for it.
        waitFor("installed region listed", () -> !regions.adapter.regions.isEmpty());
        tatraRow = row(regions.requireView().findViewById(R.id.recyclerView), 0);
        // With data present, the same button makes Tatra the map's region, opens the discover
        // screen and saves "tatra" under MAP_REGION.
        click(tatraRow.findViewById(R.id.buttonAction));
        assertDestination(R.id.nav_discover);
        assertEquals(MountainRegion.TATRA, activity.mainViewModel.region.getValue());
        assertEquals("tatra", prefs().getString("MAP_REGION", null));
    }

    /** A6: in a region whose rescue app is missing, the map offers its install from the store. */
    @Test
    public void missingRescueAppIsOfferedFromTheStore() {
        // Setting a region whose rescue app is not installed shows a snackbar. idle lets it appear
        // before its action view is looked up.
        activity.mainViewModel.setRegion(MountainRegion.TATRA);
        idle();
        // The id comes from the Material library, and the lookup gives null when no snackbar is
        // shown.
        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull("install offer", action);
        click(action);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The action opens the store's details page for the region's rescue app.
        assertEquals(Uri.parse("market://details?id=com.pagasolutions.emergencycall_pl"), store.getData());
        // LAST_CHECK_RESCUE_APP defaults to 0 here, so a positive value shows that the check time
        // was saved.
        assertTrue(prefs().getLong("LAST_CHECK_RESCUE_APP", 0) > 0);
    }
}
