package app.maps;

import java.util.List;

// Hands the activities back to the snapshot callback as an error when none is in the region
public final class SnapshotErrorTask implements Runnable {

    public final ActivityShareRenderer.SnapshotCallback target;
    public final List payload;

    public SnapshotErrorTask(final ActivityShareRenderer.SnapshotCallback callback, final List regions) {
        target = callback;
        payload = regions;
    }

    @Override public void run() {
        // The regions list is passed to onError along with a fixed message.
        ((ActivityShareRenderer.SnapshotCallback) target)
                .onError(((List) payload), "No activities in region");
    }
}
