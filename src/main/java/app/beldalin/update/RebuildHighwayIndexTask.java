/*
 * Reads the bounding boxes of all ways from the database in pages and collects them with their ids
 * in memory. SpatialIndex then writes the index file and builds a tree, which replaces the route
 * tree of the database's index. Any failure is logged and leaves the previous tree in place,
 * because the assignment comes after the write.
 */
package app.beldalin.update;

import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.map.MountainRegion;
import timber.log.Timber;

/**
 * Builds the highway index file again from the ways in the database, page by page, and puts it in
 * use. The ways of every region are taken, whichever region was installed.
 */
public class RebuildHighwayIndexTask implements Runnable {

    public static final int PAGE_SIZE = 1000;

    public final BeldaLinUpdater updater;
    public final MountainRegion region;

    public RebuildHighwayIndexTask(BeldaLinUpdater updater, MountainRegion region) {
        this.updater = updater;
        this.region = region;
    }

    @Override
    public void run() {
        try {
            OsmDatabaseDao dao = updater.database.getDao();
            List<double[]> boxes = new ArrayList<>();
            List<Object> ids = new ArrayList<>();
            // The loop ends at the first page shorter than PAGE_SIZE: 2500 ways take pages of
            // 1000, 1000 and 500, while exactly 2000 need one more query that returns an empty
            // page.
            for (int offset = 0; ; offset += PAGE_SIZE) {
                List<BeldaLinRectBounds> page = dao.getRectBoundsRange(offset, PAGE_SIZE);
                for (BeldaLinRectBounds b : page) {
                    // The box order west, east, south, north is the order writeIndex writes and
                    // passes to Envelope.
                    boxes.add(new double[]{b.west, b.east, b.south, b.north});
                    ids.add(b.id);
                }
                if (page.size() < PAGE_SIZE) {
                    break;
                }
            }
            File file = new File(updater.context.getFilesDir(), SpatialIndex.HIGHWAY_INDEX_FILE);
            updater.database.getIndex().routeIndex = SpatialIndex.writeIndex(file, boxes, ids);
            Timber.i("Highway index written with %d ways", ids.size());
        } catch (Throwable t) {
            Timber.e(t);
        }
    }
}
