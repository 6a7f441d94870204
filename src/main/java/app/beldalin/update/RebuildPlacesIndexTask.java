/*
 * Collects the boxes of all places from three paged queries: nodes first, then ways, then
 * relations. Each id is tagged 'n', 'w' or 'r' in a PlaceId, so equal numbers from different
 * tables stay apart. All of them are written as one places file, and the tree built from it
 * replaces the place tree of the database's index. A failure in any query or in the write is
 * logged, and the previous tree stays in use.
 */
package app.beldalin.update;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.beldalin.BeldaLinLanLonId;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.map.MountainRegion;
import timber.log.Timber;

/**
 * Builds the places index file again from the nodes, ways and relations with a place type, page by
 * page, and puts it in use. The places of every region are taken, whichever region was installed.
 */
public class RebuildPlacesIndexTask implements Runnable {

    public static final int PAGE_SIZE = 1000;

    public final BeldaLinUpdater updater;
    public final MountainRegion region;

    public RebuildPlacesIndexTask(BeldaLinUpdater updater, MountainRegion region) {
        this.updater = updater;
        this.region = region;
    }

    @Override
    public void run() {
        try {
            OsmDatabaseDao dao = updater.database.getDao();
            List<double[]> boxes = new ArrayList<>();
            List<Object> ids = new ArrayList<>();
            // Each loop stops at the first page shorter than PAGE_SIZE, so a table of exactly 3000
            // rows costs a fourth query that returns an empty page.
            for (int offset = 0; ; offset += PAGE_SIZE) {
                List<BeldaLinLanLonId> page = dao.getLanLonIds(offset, PAGE_SIZE);
                for (BeldaLinLanLonId n : page) {
                    // A node is a point, so its box has zero width and height: its longitude is
                    // both west and east, and its latitude is both south and north.
                    boxes.add(new double[]{n.longitude, n.longitude, n.latitude, n.latitude});
                    ids.add(new PlaceId('n', n.id));
                }
                if (page.size() < PAGE_SIZE) {
                    break;
                }
            }
            for (int offset = 0; ; offset += PAGE_SIZE) {
                // Rows from getRectBoundsBatch are tagged as ways and rows from getRectBoundsPage
                // as relations.
                List<BeldaLinRectBounds> page = dao.getRectBoundsBatch(offset, PAGE_SIZE);
                addBounds(page, 'w', boxes, ids);
                if (page.size() < PAGE_SIZE) {
                    break;
                }
            }
            for (int offset = 0; ; offset += PAGE_SIZE) {
                List<BeldaLinRectBounds> page = dao.getRectBoundsPage(offset, PAGE_SIZE);
                addBounds(page, 'r', boxes, ids);
                if (page.size() < PAGE_SIZE) {
                    break;
                }
            }
            File file = new File(updater.context.getFilesDir(), SpatialIndex.PLACES_INDEX_FILE);
            updater.database.getIndex().placeIndex = SpatialIndex.writeIndex(file, boxes, ids);
            Timber.i("Places index written with %d places", ids.size());
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * boxes and ids grow together, one element each per row, so index i of one always belongs to
     * index i of the other, as writeIndex requires.
     */
    private static void addBounds(List<BeldaLinRectBounds> page, char type, List<double[]> boxes, List<Object> ids) {
        for (BeldaLinRectBounds b : page) {
            boxes.add(new double[]{b.west, b.east, b.south, b.north});
            ids.add(new PlaceId(type, b.id));
        }
    }
}
