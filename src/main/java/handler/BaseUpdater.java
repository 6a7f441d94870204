/*
 * An abstract sink that PbfReader feeds with each element as it is decoded. Any IOException a
 * subclass throws stops the read and propagates to the caller of PbfReader.read.
 */
package handler;

import java.io.IOException;

import osm.OsmNode;
import osm.OsmRelation;
import osm.OsmWay;

/**
 * Receives the elements of a region file in file order (nodes, then ways, then relations) and is
 * told by startOptimisePhase that the file has been read to its end.
 */
public abstract class BaseUpdater {

    public abstract void addNode(OsmNode node) throws IOException;

    public abstract void addWay(OsmWay way) throws IOException;

    public abstract void addRelation(OsmRelation relation) throws IOException;

    public abstract void startOptimisePhase() throws IOException;
}
