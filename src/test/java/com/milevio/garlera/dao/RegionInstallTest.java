/*
 * Builds a tiny OSM region file in memory, puts it in the app's files folder and starts the update
 * service with the install intent. It then reads the offline database to check nodes, ways,
 * relations, full-text search and the places-in-box lookup. writeRegionFile lays out the 64-byte
 * header followed by PBF blocks. writeBlock wraps each block in its BlobHeader and Blob, while
 * message and the two packed writers produce the protobuf pieces. install waits on the updater's
 * executor twice and idles the main looper, so the database and update status are final before any
 * assert.
 */
package com.milevio.garlera.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.milevio.garlera.BeldaLinUpdateService;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinNodeWithTags;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import app.beldalin.update.BeldaLinUpdater;
import app.callbacks.RegionInstallClickListener;
import app.map.MountainRegion;

/**
 * Installing a map region's OSM data: the region file (header and PBF data) is put in the app's
 * files folder, the update service is started with ACTION_INSTALL_REGION as the install dialogs
 * do, and the region's places are then in the offline database and found by the search.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionInstallTest {

    /**
     * Snapshot time stamp written after the '#' in the region file's header.
     */
    private static final long SNAPSHOT = 1_700_000_000_000L;
    /**
     * The PBF string table. Every tag key, value and role is stored as an index into it, so index
     * 0, the empty string, serves both as the dense-node tag terminator and as the route member's
     * empty role.
     */
    private static final String[] STRINGS = {"", "natural", "peak", "name", "Rysy", "ele", "2499",
            "Giewont", "1894", "tourism", "alpine_hut", "Schronisko Murowaniec", "highway", "path",
            "Orla Perć", "water", "Morskie Oko", "type", "multipolygon", "Czarny Staw", "outer",
            "route", "hiking", "Czerwony szlak", "osmc:symbol", "red:white:red_bar"};

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared so getInstance opens the database afresh instead of reusing one left by another
        // test.
        BeldaLin.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // Drains the updater first, so no queued update still uses the database when it is closed.
        drainUpdates();
        if (BeldaLin.instance != null) {
            BeldaLin.instance.close();
            BeldaLin.instance = null;
        }
        worker.shutdown();
    }

    /** Room refuses queries on the main thread, which a Robolectric test runs on. */
    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    /** Waits for the install and for the index rebuilds that it queues behind itself. */
    private static void drainUpdates() throws Exception {
        // Each empty task's get returns only after the tasks queued before it. The second one also
        // covers work the install queued while the first was waiting, such as the index rebuilds.
        BeldaLinUpdater.executor.submit(() -> { }).get();
        BeldaLinUpdater.executor.submit(() -> { }).get();
    }

    /**
     * Puts the region file in the app's files folder and installs it the way the install dialogs
     * do, waiting for the install and the index rebuilds that it queues.
     */
    public static void install(Context context, MountainRegion region) throws Exception {
        install(context, region, false);
    }

    /** As install, with borderWay adding a path that leaves the extract, as ways at its edge do. */
    private static void install(Context context, MountainRegion region, boolean borderWay) throws Exception {
        // Written under the region's getPlacesFileName in the files folder, where the install
        // reads it.
        writeRegionFile(new File(context.getFilesDir(), region.getPlacesFileName()), borderWay);

        Intent intent = new Intent();
        // Addressed by class name through RegionInstallClickListener.UPDATE_SERVICE, with the
        // region's key as the extra.
        intent.setClassName(context, RegionInstallClickListener.UPDATE_SERVICE);
        intent.setAction("ACTION_INSTALL_REGION");
        intent.putExtra("EXTRA_REGION_NAME", region.key);
        // The service is created and sent one start command with flags 0 and start id 1.
        // drainUpdates then waits for the work it queued on the updater's executor.
        Robolectric.buildService(BeldaLinUpdateService.class, intent).create().startCommand(0, 1);
        drainUpdates();
        // Idling the main looper runs anything the install posted to the main thread, such as the
        // update status value the tests read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedRegionPlacesAreFoundBySearch() throws Exception {
        MountainRegion region = MountainRegion.TATRA;
        install(context, region);

        // Both the updater's status and the stored region row must report INSTALLED for this
        // region.
        UpdateStatus status = BeldaLinUpdater.updateStatus.getValue();
        assertEquals(UpdateStatus.Phase.INSTALLED, status.getPhase());
        assertEquals(region, status.getMapRegion());

        OsmDatabaseDao dao = BeldaLin.getInstance(context).getDao();
        assertEquals(UpdateStatus.Phase.INSTALLED, onWorker(() -> dao.getRegion(region.key)).getPhase());

        // Node 1 comes from the dense nodes. Its keys_vals pairs 1,2 then 3,4 then 5,6 map through
        // STRINGS to natural=peak, name=Rysy and ele=2499, and srtmAltitude equals that ele value.
        BeldaLinNodeWithTags rysy = onWorker(() -> dao.getNodeWithTags(1L));
        assertEquals("Rysy", rysy.node.name);
        assertEquals(PlaceType.PEAK.name(), rysy.node.placeType);
        // Positions were stored as round(degrees × 1e7), for example 491795000 for 49.1795, so
        // reading them back is checked to 1e-7.
        assertEquals(49.1795, rysy.node.latitude, 1e-7);
        assertEquals(20.0881, rysy.node.longitude, 1e-7);
        assertEquals(2499.0, rysy.node.srtmAltitude, 0.0);
        // Node 6 is the plain, non-dense node: tourism=alpine_hut with its name.
        assertEquals("Schronisko Murowaniec", onWorker(() -> dao.getNodeWithTags(6L)).node.name);

        // Way 10's refs 3, 1, 1 are deltas giving nodes 3, 4 and 5, hence three nodes.
        BeldaLinWayWithTagsNodes path = onWorker(() -> dao.getWayWithNodes(10L));
        assertEquals("Orla Perć", path.way.name);
        assertEquals("path", path.way.highway);
        assertEquals(3, path.getNodes().size());
        assertTrue(path.way.totalLength > 0);
        assertNotNull(path.way.geoJson);
        // Way 11's refs 7, 1, 1, -2 give nodes 7, 8, 9, 7, so it closes on itself, and its GeoJSON
        // is a Polygon.
        assertTrue(onWorker(() -> dao.getWayWithNodes(11L)).way.geoJson.contains("\"Polygon\""));

        // Relation 21 is the multipolygon whose outer member is way 12, with nodes 12, 13, 14, 12.
        // Its north edge is the highest of their latitudes, 49.1905 at node 13.
        BeldaLinRelation lake = onWorker(() -> dao.getRelationWithTags(21L)).relation;
        assertEquals("Czarny Staw", lake.name);
        assertTrue(lake.geoJson, lake.geoJson.contains("\"Polygon\""));
        assertEquals(49.1905, lake.north, 1e-7);
        BeldaLinRelation route = onWorker(() -> dao.getRelationWithTags(20L)).relation;
        assertEquals("hiking", route.route);
        // The route relation's route=hiking is stored as the HIKE activity type.
        assertEquals(ActivityType.HIKE.name(), route.activityType);
        assertEquals("red:white:red_bar", route.osmcSymbol);
        // One member: way 10, with the empty role at string index 0.
        assertEquals(1, onWorker(() -> dao.getRelationWithMembers(20L)).members.size());

        // The search screens' full-text search.
        assertEquals(Arrays.asList("Rysy"), names(onWorker(() -> dao.suggestPlaces("Rysy", 50))));
        // Search ignores case and matches prefixes, so giew finds Giewont.
        assertEquals(Arrays.asList("Giewont"), names(onWorker(() -> dao.suggestPlaces("giew", 50))));
        assertEquals(Arrays.asList("Orla Perć"), names(onWorker(() -> dao.suggestPlaces("Orla", 50))));
        assertEquals(Arrays.asList("Morskie Oko"), names(onWorker(() -> dao.suggestPlaces("Morskie", 50))));
        assertEquals(Arrays.asList("Czarny Staw"), names(onWorker(() -> dao.suggestPlaces("Czarny", 50))));

        // The map's places in a box, through the places index written by the install.
        List<OsmDisplayPlace> found = onWorker(() -> BeldaLin.getInstance(context).findPlacesInBox(
                49.30, 20.20, 49.10, 19.80, PlaceType.allPlaceTypes()));
        Set<PlaceId> ids = new HashSet<>();
        for (OsmDisplayPlace place : found) {
            ids.add(place.placeId);
        }
        // Places are identified by a type letter and an id: the two peaks, the hut, lake way 11
        // and lake relation 21. containsAll lets other places appear in the result too.
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList(new PlaceId('n', 1), new PlaceId('n', 2), new PlaceId('n', 6),
                new PlaceId('w', 11), new PlaceId('r', 21))));
    }

    /**
     * A path at the region's edge keeps one node in the extract; the nodes beyond it are not in
     * the file. The install skips that path and finishes the rest of the region.
     */
    @Test
    public void wayLeavingTheExtractDoesNotStopTheInstall() throws Exception {
        MountainRegion region = MountainRegion.TATRA;
        // borderWay adds way 14, whose refs 3, 97 give nodes 3 and 100; node 100 is not in the
        // file.
        install(context, region, true);

        assertEquals(UpdateStatus.Phase.INSTALLED, BeldaLinUpdater.updateStatus.getValue().getPhase());
        OsmDatabaseDao dao = BeldaLin.getInstance(context).getDao();
        // The other ways and relations are still built after the way with the missing node.
        assertNotNull(onWorker(() -> dao.getWayWithNodes(10L)).way.geoJson);
        BeldaLinRelation lake = onWorker(() -> dao.getRelationWithTags(21L)).relation;
        assertTrue(lake.geoJson, lake.geoJson.contains("\"Polygon\""));
    }

    /**
     * Keeps the result order and length, so the search asserts also check there is exactly one
     * match.
     */
    private static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        for (Place place : places) {
            names.add(place.getName());
        }
        return names;
    }

    /**
     * The region file: a 64-byte header ('#', snapshot time stamp, element count), then PBF data:
     * a header block and a zlib-compressed data block with dense nodes (two peaks and the nodes of
     * the ways), a plain node (a hut), ways (a path, a lake, an outline, a plain path) and relations (a
     * multipolygon lake on the outline, a hiking route on the path). With borderWay, one more path
     * leaves the extract.
     */
    private static void writeRegionFile(File file, boolean borderWay) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // writeChar takes 2 bytes, writeLong 8 and writeInt 4, 14 in all, so 50 zero bytes pad the
        // header to 64.
        data.writeChar('#');
        data.writeLong(SNAPSHOT);
        data.writeInt(22);
        data.write(new byte[64 - 14]);

        // An empty, uncompressed OSMHeader block comes before the data block.
        writeBlock(data, "OSMHeader", new byte[0], false);

        ByteArrayOutputStream block = new ByteArrayOutputStream();
        CodedOutputStream blockOut = CodedOutputStream.newInstance(block);
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        CodedOutputStream tableOut = CodedOutputStream.newInstance(table);
        // StringTable repeats field 1 once per string, so each string's index is its position in
        // STRINGS.
        for (String s : STRINGS) {
            tableOut.writeBytes(1, ByteString.copyFromUtf8(s));
        }
        tableOut.flush();
        // PrimitiveBlock field 1 is the string table. Each field 2 that follows is one primitive
        // group, giving four groups: dense nodes, a node, ways and relations.
        blockOut.writeByteArray(1, table.toByteArray());

        // Dense nodes: ids, latitudes and longitudes as deltas; tags as key/value pairs ended by 0.
        long[] ids = {1, 2, 3, 4, 5, 7, 8, 9, 12, 13, 14, 15};
        double[][] positions = {{49.1795, 20.0881}, {49.2510, 19.9340}, {49.2200, 20.0200}, {49.2210, 20.0250}, {49.2230, 20.0310},
                {49.1970, 20.0700}, {49.1990, 20.0720}, {49.1975, 20.0740}, {49.1890, 20.0760}, {49.1905, 20.0775}, {49.1890, 20.0790},
                {49.2530, 19.9600}};
        // Node 1 has natural=peak, name=Rysy, ele=2499, then 0. Node 2 is the same pattern with
        // Giewont and 1894. The ten remaining nodes have no tags, just their 0.
        int[] keysVals = {1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 7, 5, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream dense = new ByteArrayOutputStream();
        CodedOutputStream denseOut = CodedOutputStream.newInstance(dense);
        long[] idDeltas = new long[ids.length];
        long[] latDeltas = new long[ids.length];
        long[] lonDeltas = new long[ids.length];
        long lastId = 0;
        long lastLat = 0;
        long lastLon = 0;
        // Ids and coordinates are delta-coded against the previous node. The ids give deltas 1, 1,
        // 1, 1, 1, 2, 1, 1, 3, 1, 1, 1, and the second latitude delta is 492510000 − 491795000 =
        // 715000.
        for (int i = 0; i < ids.length; i++) {
            idDeltas[i] = ids[i] - lastId;
            lastId = ids[i];
            long lat = Math.round(positions[i][0] * 1e7);
            long lon = Math.round(positions[i][1] * 1e7);
            latDeltas[i] = lat - lastLat;
            lonDeltas[i] = lon - lastLon;
            lastLat = lat;
            lastLon = lon;
        }
        // DenseNodes fields: 1 for ids, 8 for latitudes, 9 for longitudes, 10 for keys_vals.
        writePackedSint64(denseOut, 1, idDeltas);
        writePackedSint64(denseOut, 8, latDeltas);
        writePackedSint64(denseOut, 9, lonDeltas);
        writePackedInt32(denseOut, 10, keysVals);
        denseOut.flush();
        // message(2, …) puts the dense nodes in a PrimitiveGroup's field 2.
        blockOut.writeByteArray(2, message(2, dense.toByteArray()));

        ByteArrayOutputStream node = new ByteArrayOutputStream();
        CodedOutputStream nodeOut = CodedOutputStream.newInstance(node);
        // A Node message: field 1 is the id, 2 the keys, 3 the values, and 8 and 9 the latitude
        // and longitude as plain sint64, not deltas.
        nodeOut.writeSInt64(1, 6);
        writePackedInt32(nodeOut, 2, new int[]{9, 3});
        writePackedInt32(nodeOut, 3, new int[]{10, 11});
        nodeOut.writeSInt64(8, Math.round(49.2436 * 1e7));
        nodeOut.writeSInt64(9, Math.round(20.0070 * 1e7));
        nodeOut.flush();
        blockOut.writeByteArray(2, message(1, node.toByteArray()));

        ByteArrayOutputStream way = new ByteArrayOutputStream();
        CodedOutputStream wayOut = CodedOutputStream.newInstance(way);
        // Way 10: highway=path and name=Orla Perć, with refs as deltas.
        wayOut.writeInt64(1, 10);
        writePackedInt32(wayOut, 2, new int[]{12, 3});
        writePackedInt32(wayOut, 3, new int[]{13, 14});
        writePackedSint64(wayOut, 8, new long[]{3, 1, 1});
        wayOut.flush();
        // The lake, a closed way, and the untagged outline of a multipolygon.
        ByteArrayOutputStream lake = new ByteArrayOutputStream();
        CodedOutputStream lakeOut = CodedOutputStream.newInstance(lake);
        lakeOut.writeInt64(1, 11);
        writePackedInt32(lakeOut, 2, new int[]{1, 3});
        writePackedInt32(lakeOut, 3, new int[]{15, 16});
        writePackedSint64(lakeOut, 8, new long[]{7, 1, 1, -2});
        lakeOut.flush();
        ByteArrayOutputStream outline = new ByteArrayOutputStream();
        CodedOutputStream outlineOut = CodedOutputStream.newInstance(outline);
        // Way 12 has no tags; it gives the multipolygon relation its outer ring.
        outlineOut.writeInt64(1, 12);
        writePackedSint64(outlineOut, 8, new long[]{12, 1, 1, -2});
        outlineOut.flush();
        // A plain path from Giewont in no route relation, as most paths are.
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        CodedOutputStream plainOut = CodedOutputStream.newInstance(plain);
        plainOut.writeInt64(1, 13);
        writePackedInt32(plainOut, 2, new int[]{12});
        writePackedInt32(plainOut, 3, new int[]{13});
        // refs 2, 13 give nodes 2 and 15, starting at the Giewont peak.
        writePackedSint64(plainOut, 8, new long[]{2, 13});
        plainOut.flush();
        // A path from node 3 on to node 100, which lies beyond the extract.
        ByteArrayOutputStream border = new ByteArrayOutputStream();
        CodedOutputStream borderOut = CodedOutputStream.newInstance(border);
        borderOut.writeInt64(1, 14);
        writePackedInt32(borderOut, 2, new int[]{12});
        writePackedInt32(borderOut, 3, new int[]{13});
        writePackedSint64(borderOut, 8, new long[]{3, 97});
        borderOut.flush();
        ByteArrayOutputStream ways = new ByteArrayOutputStream();
        CodedOutputStream waysOut = CodedOutputStream.newInstance(ways);
        // PrimitiveGroup field 3 repeats once per way.
        waysOut.writeByteArray(3, way.toByteArray());
        waysOut.writeByteArray(3, lake.toByteArray());
        waysOut.writeByteArray(3, outline.toByteArray());
        waysOut.writeByteArray(3, plain.toByteArray());
        if (borderWay) {
            waysOut.writeByteArray(3, border.toByteArray());
        }
        waysOut.flush();
        blockOut.writeByteArray(2, ways.toByteArray());

        // A multipolygon lake and a hiking route along the path.
        ByteArrayOutputStream area = new ByteArrayOutputStream();
        CodedOutputStream areaOut = CodedOutputStream.newInstance(area);
        areaOut.writeInt64(1, 21);
        // Relation keys and values: type=multipolygon, natural=water, name=Czarny Staw.
        writePackedInt32(areaOut, 2, new int[]{17, 1, 3});
        writePackedInt32(areaOut, 3, new int[]{18, 15, 19});
        // roles_sid, memids and types run in parallel: role outer (index 20), member 12 and type
        // 1, a way.
        writePackedInt32(areaOut, 8, new int[]{20});
        writePackedSint64(areaOut, 9, new long[]{12});
        writePackedInt32(areaOut, 10, new int[]{1});
        areaOut.flush();
        ByteArrayOutputStream route = new ByteArrayOutputStream();
        CodedOutputStream routeOut = CodedOutputStream.newInstance(route);
        routeOut.writeInt64(1, 20);
        // type=route, route=hiking, name=Czerwony szlak, osmc:symbol=red:white:red_bar.
        writePackedInt32(routeOut, 2, new int[]{17, 21, 3, 24});
        writePackedInt32(routeOut, 3, new int[]{21, 22, 23, 25});
        // Role index 0, the empty string, for the single way member 10.
        writePackedInt32(routeOut, 8, new int[]{0});
        writePackedSint64(routeOut, 9, new long[]{10});
        writePackedInt32(routeOut, 10, new int[]{1});
        routeOut.flush();
        ByteArrayOutputStream relations = new ByteArrayOutputStream();
        CodedOutputStream relationsOut = CodedOutputStream.newInstance(relations);
        // PrimitiveGroup field 4 holds the relations.
        relationsOut.writeByteArray(4, area.toByteArray());
        relationsOut.writeByteArray(4, route.toByteArray());
        relationsOut.flush();
        blockOut.writeByteArray(2, relations.toByteArray());
        blockOut.flush();

        // Only the data block is compressed, so both the zlib and the raw Blob branches are used.
        writeBlock(data, "OSMData", block.toByteArray(), true);
        data.flush();
        // The whole file is built in memory and then written in one go, replacing any earlier
        // file.
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            fileOut.write(out.toByteArray());
        }
    }

    /** A message holding one embedded message under the given field. */
    private static byte[] message(int field, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        coded.writeByteArray(field, content);
        coded.flush();
        return out.toByteArray();
    }

    private static void writePackedSint64(CodedOutputStream out, int field, long[] values) throws IOException {
        // A packed field is one length-delimited tag, then the byte length of all values, then the
        // values without tags. The length is summed first because it comes before them.
        int size = 0;
        for (long v : values) {
            size += CodedOutputStream.computeSInt64SizeNoTag(v);
        }
        // Wire type 2 is length-delimited.
        out.writeTag(field, 2);
        out.writeUInt32NoTag(size);
        for (long v : values) {
            out.writeSInt64NoTag(v);
        }
    }

    private static void writePackedInt32(CodedOutputStream out, int field, int[] values) throws IOException {
        // Same layout as writePackedSint64 but with plain int32 encoding. It is used for keys,
        // values, roles and types, all non-negative here.
        int size = 0;
        for (int v : values) {
            size += CodedOutputStream.computeInt32SizeNoTag(v);
        }
        out.writeTag(field, 2);
        out.writeUInt32NoTag(size);
        for (int v : values) {
            out.writeInt32NoTag(v);
        }
    }

    /** BlobHeader length, BlobHeader (type, datasize) and Blob (raw or zlib data, raw size). */
    private static void writeBlock(DataOutputStream data, String type, byte[] content, boolean compress) throws IOException {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        CodedOutputStream blobOut = CodedOutputStream.newInstance(blob);
        // For zlib, Blob field 2 is the raw size and field 3 the compressed bytes. The raw branch
        // writes field 1 and then the size.
        if (compress) {
            Deflater deflater = new Deflater();
            deflater.setInput(content);
            deflater.finish();
            // Only one deflate call is made, so the buffer gets the input size plus 64 bytes of
            // room. Only the length that call returns is copied.
            byte[] buffer = new byte[content.length + 64];
            int length = deflater.deflate(buffer);
            deflater.end();
            blobOut.writeInt32(2, content.length);
            blobOut.writeByteArray(3, Arrays.copyOf(buffer, length));
        } else {
            blobOut.writeByteArray(1, content);
            blobOut.writeInt32(2, content.length);
        }
        blobOut.flush();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        CodedOutputStream headerOut = CodedOutputStream.newInstance(header);
        headerOut.writeString(1, type);
        // BlobHeader: field 1 is the type, and field 3 is the size of the Blob that follows.
        headerOut.writeInt32(3, blob.size());
        headerOut.flush();

        // DataOutputStream writes the length as a 4-byte big-endian int, followed by the header
        // and then the blob.
        data.writeInt(header.size());
        data.write(header.toByteArray());
        data.write(blob.toByteArray());
    }
}
