package osm;

/**
 * OSM name/value pair.
 */
public interface Tag {
	/**
	 * Gets tag key (name).
	 */
	String getKey();

	/**
	 * Gets tag value.
	 */
	String getValue();
}
