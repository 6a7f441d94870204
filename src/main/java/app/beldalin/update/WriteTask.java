/*
 * Passes one batch of entity rows, with their node or member rows and their tag rows, to the
 * updater's dao; kind chooses the insert call. The lists are raw and passed on unchecked, so their
 * element types must be the ones the chosen dao method expects.
 */
package app.beldalin.update;

import java.util.List;

/**
 * Writes one flushed buffer of the region updater: kind 0 inserts ways with their nodes and tags,
 * kind 1 relations with their members and tags. The entity rows go first, as their nodes, members
 * and tags refer to them.
 */
public final class WriteTask implements Runnable {

    public final RegionUpdater updater;
    public final List entities;
    public final List members;
    public final List tags;
    public final int kind;

    public WriteTask(RegionUpdater updater, List entities, List members, List tags, int kind) {
        this.updater = updater;
        this.entities = entities;
        this.members = members;
        this.tags = tags;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Any kind other than 0 or 1 writes nothing.
        switch (kind) {
            case 0:
                updater.dao.insertWaysWithNodesAndTags(entities, members, tags);
                break;
            case 1:
                updater.dao.insertRelationsWithMembersAndTags(entities, members, tags);
                break;
        }
    }
}
