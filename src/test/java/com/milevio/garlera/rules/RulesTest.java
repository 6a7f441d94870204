/*
 * Robolectric unit tests that pin down behaviour of the app's helpers and models: region lookup,
 * display formatting, conditional access tags, GPX parsing, subscription checks, stored names and
 * place ids, route surface statistics and moon phases. Each test builds its own objects and calls
 * them directly, so the tests share no data. The one piece of shared state is the JVM's default
 * locale, which fixLocale sets to US before every test and restoreLocale puts back after it.
 */
package com.milevio.garlera.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.Timestamp;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.SubscriptionFB;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.model.tags.Surface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.map.MountainRegion;
import app.maps.OsmTags;
import app.maps.RouteStats;
import app.viewmodel.MapViewModel;
import gpx.GpxParser;
import gpxmodel.Gpx;
import gpxmodel.TrackPoint;
import moon.MoonIllumination;
import moon.MoonPhase;
import subscriptions.ActivityType2;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Holds whatever default locale was in force before the test, so that restoreLocale can put it
     * back and other tests in the same JVM do not inherit Locale.US.
     */
    private Locale locale;

    @Before
    public void fixLocale() {
        locale = Locale.getDefault();
        // The expected strings below, such as "2.5 km" and "1:05", were written for US formatting,
        // so the locale is fixed rather than taken from the machine.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void mapRegionsByPositionAndKey() {
        // findAt takes latitude first, then longitude.
        assertEquals(MountainRegion.TATRA, MountainRegion.findAt(49.1794, 20.0880));
        // Overlapping boxes: the first region in declaration order wins.
        assertEquals(MountainRegion.BESKID_SADECKI, MountainRegion.findAt(49.5, 20.65));
        assertEquals(MountainRegion.YOSEMITE, MountainRegion.findAt(37.75, -119.59));
        // A point outside every region's box gives null, not a default region.
        assertNull(MountainRegion.findAt(52.23, 21.01));
        // findByKey takes the key string as written, and a null key gives null rather than an
        // exception.
        assertEquals(MountainRegion.KARKONOSZE, MountainRegion.findByKey("Karkonosze"));
        assertNull(MountainRegion.findByKey(null));
        // findByKeyOr returns the given fallback when no region has that key.
        assertEquals(MountainRegion.GORCE, MountainRegion.findByKeyOr("nowhere", MountainRegion.GORCE));
        assertEquals("com.pagasolutions.emergencycall_pl", MountainRegion.TATRA.getEmergencyPackage());
        assertEquals("at.tirol_notfall", MountainRegion.STELVIO.getEmergencyPackage());
        // A region may have no emergency package, so callers of getEmergencyPackage must handle
        // null.
        assertNull(MountainRegion.YOSEMITE.getEmergencyPackage());
    }

    @Test
    public void displayFormats() {
        // The first argument picks the unit system: 1 gives metric and 2 gives imperial. Traced
        // through the expected outputs: 850 stays in metres while 2,500 becomes 2.5 km; 500 m is
        // about 546.8 yd, shown as 547; 2,500 m is about 1.55 mi, shown as 1.6.
        assertEquals("850 m", DisplayFormat.formatDistance(1, 850).toString());
        assertEquals("2.5 km", DisplayFormat.formatDistance(1, 2_500).toString());
        assertEquals("547 yd", DisplayFormat.formatDistance(2, 500).toString());
        assertEquals("1.6 mi", DisplayFormat.formatDistance(2, 2_500).toString());
        // The argument is in seconds: 3,900 s is 65 minutes, shown as hours:minutes "1:05". A
        // negative value keeps its sign, so -1,800 gives "-0:30".
        assertEquals("1:05", DisplayFormat.formatClock(3_900));
        assertEquals("-0:30", DisplayFormat.formatClock(-1_800));
        // Exactly one hour still shows in minutes. 7,500 s is 2 h 5 min, giving "2:05h", and
        // 93,600 s is 26 h, giving "1d 2h".
        assertEquals("60:00 min", DisplayFormat.formatDurationAdaptive(3_600, true));
        assertEquals("2:05h", DisplayFormat.formatDurationAdaptive(7_500, true));
        assertEquals("1d 2h", DisplayFormat.formatDurationAdaptive(93_600, true));
        // The argument is a speed in m/s, and the pace is time per kilometre: 1000 / 4 = 250 s,
        // shown as 4:10. A speed of zero gives the infinity sign rather than a division error.
        assertEquals("4:10", DisplayFormat.formatPace(4f, false).toString());
        assertEquals("∞", DisplayFormat.formatPace(0f, false).toString());
        // 2.5 m/s × 3.6 = 9 km/h.
        assertEquals("9 kmh", DisplayFormat.formatSpeed(2.5f, false).toString());
        // Munter: (10 km + 5 hundred metres) / 4 per hour for a hike.
        assertEquals((int) (15 / ActivityType.HIKE.munterUpHillRate * 3600),
                DisplayFormat.estimateMunterTime(10_000, 500, ActivityType.HIKE));
        // The number before the unit is read with its minus sign kept.
        assertEquals(-12f, DisplayFormat.parseTemperature("-12 °C"), 0f);
        // parseRange gives null for text not in the form it accepts.
        assertNull(DisplayFormat.parseRange("5 to 10"));
    }

    @Test
    public void conditionalAccessByOpeningHours() {
        // The text has the form "value @ (condition)". Here access is denied on weekdays between
        // 08:00 and 16:00 and allowed at every other time.
        OsmTags.AccessRule weekdays = OsmTags.parseConditional("no @ (Mo-Fr 08:00-16:00)");
        // 2024-06-03 is a Monday, 2024-06-08 a Saturday.
        assertFalse(weekdays.isAllowedAt(LocalDateTime.of(2024, 6, 3, 10, 0)));
        assertTrue(weekdays.isAllowedAt(LocalDateTime.of(2024, 6, 3, 18, 0)));
        assertTrue(weekdays.isAllowedAt(LocalDateTime.of(2024, 6, 8, 10, 0)));
        // isAllowedOn judges a whole date, so Tuesday counts as not allowed even though its
        // evening is open, while Sunday has no restricted hours.
        assertFalse(weekdays.isAllowedOn(LocalDate.of(2024, 6, 4)));
        assertTrue(weekdays.isAllowedOn(LocalDate.of(2024, 6, 9)));

        // A month range may wrap over the year end: Dec-Mar covers January but not July.
        OsmTags.AccessRule winter = OsmTags.parseConditional("yes @ (Dec-Mar)");
        assertTrue(winter.isAllowedOn(LocalDate.of(2024, 1, 15)));
        assertFalse(winter.isAllowedOn(LocalDate.of(2024, 7, 15)));

        // Text without an "@ (...)" condition gives null, not an unconditional rule.
        assertNull(OsmTags.parseConditional("no"));
        // Tags with no access:conditional key give no rule.
        assertNull(new OsmTags(new HashMap<>()).getAccessRule());
        Map<String, String> tags = new HashMap<>();
        tags.put("access:conditional", "no @ (Nov 01-Apr 30)");
        // The dated range "Nov 01-Apr 30" also wraps the year end, and 24 December falls inside
        // it.
        assertFalse(new OsmTags(tags).getAccessRule().isAllowedOn(LocalDate.of(2024, 12, 24)));
    }

    @Test
    public void gpxTracks() throws Exception {
        // The sample has a waypoint that must not become a track, and one track with two segments.
        // The first point carries a speed inside a namespaced extension, and the last point has
        // neither elevation nor time.
        String gpx = "<?xml version=\"1.0\"?>\n"
                + "<gpx version=\"1.1\" creator=\"x\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + "  <wpt lat=\"1\" lon=\"2\"><name>skipped</name></wpt>\n"
                + "  <trk><name>Orla Perć</name><trkseg>\n"
                + "    <trkpt lat=\"49.2244\" lon=\"20.0185\"><ele>1950.5</ele><time>2023-07-01T08:00:00Z</time>\n"
                + "      <extensions><gpxtpx:TrackPointExtension xmlns:gpxtpx=\"urn:x\"><speed>1.2</speed></gpxtpx:TrackPointExtension></extensions></trkpt>\n"
                + "    <trkpt lat=\"49.2250\" lon=\"20.0200\"><ele>1975</ele><time>2023-07-01T08:05:00Z</time></trkpt>\n"
                + "  </trkseg><trkseg><trkpt lat=\"49.2300\" lon=\"20.0300\"/></trkseg></trk>\n"
                + "</gpx>\n";
        Gpx parsed = new GpxParser().parse(new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, parsed.tracks.size());
        // The non-ASCII track name must survive the UTF-8 decoding.
        assertEquals("Orla Perć", parsed.tracks.get(0).name);
        assertEquals(2, parsed.tracks.get(0).segments.size());
        TrackPoint first = parsed.tracks.get(0).segments.get(0).points.get(0);
        assertEquals(49.2244, first.latitude, 1e-9);
        assertEquals(20.0185, first.longitude, 1e-9);
        assertEquals(1950.5, first.elevation, 1e-9);
        assertEquals(1.2, first.extensions.speed, 1e-9);
        TrackPoint second = parsed.tracks.get(0).segments.get(0).points.get(1);
        // The two point times, 08:00 and 08:05, lie 5 × 60,000 = 300,000 ms apart.
        assertEquals(300_000L, second.time.getMillis() - first.time.getMillis());
        // A missing ele element leaves elevation null rather than 0.
        assertNull(parsed.tracks.get(0).segments.get(1).points.get(0).elevation);
    }

    @Test
    public void purchaseChecksWithoutPacks() {
        // A fresh user holds no subscriptions, so every pack check is false.
        UserReadOnly none = new UserReadOnly();
        assertFalse(none.hasSubscriptions());
        for (ActivityType2 pack : ActivityType2.values()) {
            assertFalse(none.hasSubscription(pack));
        }
        UserReadOnly explorer = new UserReadOnly();
        // Subscriptions are stored as strings that must match the enum constant's name.
        explorer.setSubscriptions(Collections.singletonList("EXPLORER"));
        assertTrue(explorer.hasSubscription(ActivityType2.EXPLORER));
        assertFalse(explorer.hasSubscription(ActivityType2.SPORT));
        assertFalse(explorer.hasAllSubscriptions());

        // MapViewModel needs an Application, which Robolectric supplies.
        MapViewModel viewModel = new MapViewModel((Application) RuntimeEnvironment.getApplication());
        // With no user set, the view model answers false instead of failing.
        viewModel.setUser(null);
        assertFalse(viewModel.hasSubscription(ActivityType2.EXPLORER));
        assertFalse(viewModel.hasSubscriptions());
        viewModel.setUser(none);
        assertFalse(viewModel.hasSubscription(ActivityType2.HEALTH));
        viewModel.setUser(explorer);
        assertTrue(viewModel.hasSubscription(ActivityType2.EXPLORER));
        assertFalse(viewModel.hasSubscription(ActivityType2.HEALTH));

        SubscriptionFB pack = new SubscriptionFB();
        // With expires unset, the answer is false. The checks that follow rely on the real clock:
        // one hour ahead lies inside the 24 hours and three days ahead lies outside, both by wide
        // margins.
        assertFalse(pack.expiresIn24h());
        pack.expires = new Timestamp(new Date(System.currentTimeMillis() + 3_600_000L));
        assertTrue(pack.expiresIn24h());
        pack.expires = new Timestamp(new Date(System.currentTimeMillis() + 3 * 86_400_000L));
        assertFalse(pack.expiresIn24h());
    }

    @Test
    public void storedNamesAndPlaceIds() {
        // forName maps the lower-case stored name to its constant. A null or unknown name gives
        // the fallback that the caller passes.
        assertEquals(LocationAccessType.PUBLIC, LocationAccessType.forName("public", LocationAccessType.PRIVATE));
        assertEquals(LocationAccessType.FRIENDS, LocationAccessType.forName(null, LocationAccessType.FRIENDS));
        assertEquals(LocationAccessType.PRIVATE, LocationAccessType.forName("everyone", LocationAccessType.PRIVATE));
        // PlaceId splits the leading type letter from the numeric id, and toString joins them back
        // as they were.
        PlaceId way = new PlaceId("w123");
        assertEquals('w', way.type);
        assertEquals(123L, way.number);
        assertEquals("w123", way.toString());
        // Two ids are equal when their type and number match, whichever constructor made them.
        assertEquals(new PlaceId('n', 5), new PlaceId("n5"));
    }

    @Test
    public void routeSurfacesAndDifficulty() {
        Route route = new Route();
        route.addWay(way(1, "asphalt", 1_000));
        route.addWay(way(2, "gravel", 2_500));
        route.addWay(way(3, "asphalt", 500));
        // Distances are summed per surface: asphalt 1,000 + 500 = 1,500 and gravel 2,500, out of
        // 4,000 in total. Gravel's 62.5% share comes first, so the list is ordered by share,
        // largest first.
        RouteStats.SurfaceStats stats = RouteStats.surfaceBreakdown(route);
        assertEquals(2, stats.surfaces.size());
        assertEquals(Surface.gravel, stats.surfaces.get(0).surface);
        assertEquals(62.5, stats.surfaces.get(0).percent, 1e-9);
        assertEquals(Surface.asphalt, stats.surfaces.get(1).surface);
        assertEquals(1_500, stats.surfaces.get(1).distance, 1e-9);

        // A known scale renders as its T grade, and UNKNOWN renders as an empty span.
        assertEquals("T3", RouteStats.createSacScaleSpan(RuntimeEnvironment.getApplication(), SacScale.DEMANDING_MOUNTAIN_HIKING).toString());
        assertEquals("", RouteStats.createSacScaleSpan(RuntimeEnvironment.getApplication(), SacScale.UNKNOWN).toString());
        // A ski tour uses the tag set equal to RouteStats.skiTags.
        assertEquals(RouteStats.skiTags, RouteStats.getActivityTags(ActivityType.SKITOUR));
    }

    /** The place sheet's weather tab shows the moon's lit fraction and phase of the chosen day. */
    @Test
    public void moonPhasesOfKnownDates() {
        assertMoon("2024-01-25T17:54:00Z", 1.0, MoonPhase.FULL_MOON);
        assertMoon("2024-01-11T11:57:00Z", 0.0, MoonPhase.NEW_MOON);
        // Half lit both times: the sign of the phase angle tells waxing from waning.
        assertMoon("2024-01-18T03:53:00Z", 0.5, MoonPhase.FIRST_QUARTER);
        assertMoon("2024-02-02T23:18:00Z", 0.5, MoonPhase.LAST_QUARTER);
    }

    /**
     * The instant string doubles as the assertion message, so a failure names its date. The 0.02
     * tolerance allows for instants given only to the minute.
     */
    private static void assertMoon(String instant, double fraction, MoonPhase phase) {
        MoonIllumination.IlluminationCalculator calculator = new MoonIllumination.IlluminationCalculator();
        calculator.clearLocation();
        MoonIllumination moon = calculator.on(java.time.Instant.parse(instant)).execute();
        assertEquals(instant, fraction, moon.fraction, 0.02);
        assertEquals(instant, phase, moon.getPhase());
    }

    /**
     * Both nodes share a latitude, shifted by id / 1000 so that each way lies apart from the
     * others. The distance is set explicitly, and the surface stats above match these set values,
     * not the roughly 730 m between the nodes.
     */
    private static Way way(long id, String surface, double distance) {
        Way way = new Way(id);
        way.setNodes(Arrays.asList(new GeoPointNode(49.2 + id / 1000.0, 20.0, 1000), new GeoPointNode(49.2 + id / 1000.0, 20.01, 1000)));
        Map<String, String> tags = new HashMap<>();
        tags.put("highway", "track");
        tags.put("surface", surface);
        way.setTags(tags);
        way.setDistance(distance);
        return way;
    }
}
