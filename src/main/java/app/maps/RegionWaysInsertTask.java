package app.maps;

import app.beldalin.update.RegionUpdater;

import java.util.Collection;

// Writes a batch of downloaded ways through the region updater's dao
public final class RegionWaysInsertTask implements Runnable {

    public final RegionUpdater target;
    public final Collection payload;

    public RegionWaysInsertTask(final RegionUpdater updater, final Collection ways) {
        target = updater;
        payload = ways;
    }

    @Override public void run() {
        ((RegionUpdater) target).dao
                .insertProcessedWays(((Collection) payload));
    }
}
