/*
 * Adds an altitude, and a flag telling whether there is one, to an OSM node.
 */
package com.milevio.garlera.model;

import osm.OsmNode;

/**
 * An OSM node that may carry an altitude.
 */
public interface OsmNodeAltitude extends OsmNode {

    boolean hasAltitude();

    double getAltitude();
}
