package osm;

/**
 * OSM element metadata (version, time stamp, user, changeset).
 */
public interface Metadata {
}
