/*
 * Keeps two JTS STR trees in memory, one holding way ids and one holding PlaceIds, together with
 * the files they are saved to. A tree comes either from loadHighwayIndex or loadPlacesIndex
 * reading a file, or from writeIndex, which writes the file and builds the tree from the same
 * entries. A Collector lets an update start from the entries already on disk and add to them.
 * Searches on a tree that is still null return an empty list.
 */
package app.beldalin.update;

import android.content.Context;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceId;

import bounds.DoubleBounds;
import collectors.Collector;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.index.strtree.STRtree;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Bounding-box indexes over the offline map database: one of the ways that can be routed on
 * (highways, routes, pistes) and one of all places (nodes, ways and relations with a place type).
 * Each index is kept in a file in the app's files folder: an int count, then per entry the box as
 * four doubles (west, east, south, north) and the id (a long for ways; a char type and a long
 * number for places).
 */
public class SpatialIndex {

    public static final String HIGHWAY_INDEX_FILE = "highways.idx";
    public static final String PLACES_INDEX_FILE = "places.idx";

    public final BeldaLin database;
    public STRtree routeIndex;
    public STRtree placeIndex;

    public SpatialIndex(BeldaLin database) {
        this.database = database;
    }

    /**
     * Throws when the file is missing or cut short, and the current tree then stays as it was.
     */
    public void loadHighwayIndex(Context context) throws IOException {
        routeIndex = readIndex(new File(context.getFilesDir(), HIGHWAY_INDEX_FILE), false);
    }

    public void loadPlacesIndex(Context context) throws IOException {
        placeIndex = readIndex(new File(context.getFilesDir(), PLACES_INDEX_FILE), true);
    }

    /**
     * Ids of the routable ways whose box meets the given one; empty when there is no index yet.
     */
    @SuppressWarnings("unchecked")
    public List<Long> searchHighways(double west, double south, double east, double north) throws IOException {
        // An index that was never loaded, or was reset, answers with an empty list rather than
        // null.
        if (routeIndex == null) {
            return new ArrayList<>();
        }
        // The query result is copied into a new list, so callers may change it without touching
        // the tree.
        return new ArrayList<>((List<Long>) routeIndex.query(new Envelope(west, east, south, north)));
    }

    public List<Long> findWayIds(double west, double south, double east, double north) throws IOException {
        return searchHighways(west, south, east, north);
    }

    @SuppressWarnings("unchecked")
    public List<PlaceId> searchPlaces(double west, double south, double east, double north) throws IOException {
        if (placeIndex == null) {
            return new ArrayList<>();
        }
        // The arguments come as west, south, east, north, but Envelope takes west, east, south,
        // north; both search methods reorder them.
        return new ArrayList<>((List<PlaceId>) placeIndex.query(new Envelope(west, east, south, north)));
    }

    /**
     * Writes the entries to the index file and returns the index built from them.
     */
    public static STRtree writeIndex(File file, List<double[]> boxes, List<Object> ids) throws IOException {
        // The entries go to a temporary file next to the target and replace it only after a
        // complete write, so a failure partway leaves the old file whole. Each entry takes 32
        // bytes of box plus 8 bytes for a way id or 10 for a place id, so 1000 ways make 4 + 40000
        // = 40004 bytes.
        STRtree tree = new STRtree();
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                double[] box = boxes.get(i);
                // Every value of the box is written, so each box must hold exactly four values or
                // the file no longer reads back.
                for (double v : box) {
                    out.writeDouble(v);
                }
                Object id = ids.get(i);
                // Any id that is not a PlaceId is cast to Long, so an id of any other type throws
                // here.
                if (id instanceof PlaceId) {
                    out.writeChar(((PlaceId) id).type);
                    out.writeLong(((PlaceId) id).number);
                } else {
                    out.writeLong((Long) id);
                }
                tree.insert(new Envelope(box[0], box[1], box[2], box[3]), id);
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Can't write " + file);
        }
        // The tree is built only after the rename has succeeded; once built, an STRtree takes no
        // more inserts.
        tree.build();
        return tree;
    }

    /**
     * A collector for the routable ways' index, holding the entries of the index file so far, so
     * that writing it keeps the other regions' ways.
     */
    public Collector<Long> newRouteCollector() {
        // A missing or unreadable file gives an empty collector, so the next write holds only what
        // is added to it afterwards.
        Collector<Long> collector = new Collector<>();
        readEntries(new File(database.context.getFilesDir(), HIGHWAY_INDEX_FILE), false, collector);
        return collector;
    }

    /**
     * A collector for the places index, holding the entries of the index file so far.
     */
    public Collector<PlaceId> newPlaceCollector() {
        Collector<PlaceId> collector = new Collector<>();
        readEntries(new File(database.context.getFilesDir(), PLACES_INDEX_FILE), true, collector);
        return collector;
    }

    public File openRouteIndex(Context context) {
        return new File(context.getFilesDir(), HIGHWAY_INDEX_FILE);
    }

    public File openPlaceIndex(Context context) {
        return new File(context.getFilesDir(), PLACES_INDEX_FILE);
    }

    /**
     * Writes the collected entries to the file and keeps the index built from them in the
     * collector.
     */
    public void writeIndex(Collector<?> collector, File file) throws IOException {
        // The keys of the map are the ids, so each id appears only once in the written file.
        List<double[]> boxes = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        for (Map.Entry<?, DoubleBounds> entry : collector.entries.entrySet()) {
            DoubleBounds b = entry.getValue();
            boxes.add(new double[]{b.west, b.east, b.south, b.north});
            ids.add(entry.getKey());
        }
        collector.index = writeIndex(file, boxes, ids);
    }

    /**
     * Drops both index files and indexes and queues their rebuild from the database.
     */
    public void reset(Context context) {
        // Both trees are set to null after the files are deleted, so searches return empty lists
        // until new trees are assigned. The highway task is queued first and, on the single-thread
        // executor, finishes before the places task starts.
        openRouteIndex(context).delete();
        openPlaceIndex(context).delete();
        routeIndex = null;
        placeIndex = null;
        BeldaLinUpdater updater = BeldaLinUpdater.getInstance(context);
        BeldaLinUpdater.executor.submit(new RebuildHighwayIndexTask(updater, null));
        BeldaLinUpdater.executor.submit(new RebuildPlacesIndexTask(updater, null));
    }

    /**
     * Adds the entries of an index file to the collector; a missing or unreadable file adds none.
     */
    @SuppressWarnings("unchecked")
    private static void readEntries(File file, boolean places, Collector<?> collector) {
        if (!file.exists()) {
            return;
        }
        Map<Object, DoubleBounds> entries = (Map<Object, DoubleBounds>) collector.entries;
        try {
            readFile(file, places, entries::put);
        } catch (IOException e) {
            // A file that fails partway, for example one cut short, also drops the entries already
            // read, so the collector never holds half a file.
            entries.clear();
        }
    }

    private static STRtree readIndex(File file, boolean places) throws IOException {
        STRtree tree = new STRtree();
        readFile(file, places, (id, box) -> tree.insert(new Envelope(box.west, box.east, box.south, box.north), id));
        tree.build();
        return tree;
    }

    /**
     * Reads an index file: the entry count, then for each entry its box (west, east, south, north)
     * and its id, a place id or a way id.
     */
    private static void readFile(File file, boolean places, BiConsumer<Object, DoubleBounds> entry) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // The places flag must match how the file was written: a place entry is 42 bytes and a
            // way entry 40, so reading one kind as the other misreads every entry after the first.
            // A count larger than the number of entries present ends in an EOFException.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                double west = in.readDouble();
                double east = in.readDouble();
                double south = in.readDouble();
                double north = in.readDouble();
                Object id = places ? new PlaceId(in.readChar(), in.readLong()) : (Object) in.readLong();
                entry.accept(id, new DoubleBounds(west, east, south, north));
            }
        }
    }
}
