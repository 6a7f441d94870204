/*
 * ShapeOptions.build calls getNode for each way node and applies its strategies when
 * EntityNotFoundException is thrown.
 */
package osm;

/**
 * Resolves OSM elements by id.
 */
public interface OsmEntityProvider {

    OsmNode getNode(long id) throws EntityNotFoundException;

    OsmWay getWay(long id) throws EntityNotFoundException;

    OsmRelation getRelation(long id) throws EntityNotFoundException;
}
