package osm;

/**
 * OSM relation member.
 */
public interface RelationMember {
	/**
	 * Gets member ID.
	 */
	long getId();

	/**
	 * Gets member type.
	 */
	ElementType getType();

	/**
	 * Gets role.
	 */
	String getRole();
}
