package app.routing;

public enum RouteStatus {
	TOO_FEW_NODES,
	ROUTING_IN_PROGRESS,
	ROUTE_FOUND,
	NONE_ROUTE_FOUND,
	START_WAY_NOT_FOUND,
	FINISH_WAY_NOT_FOUND;
	
	/**
	 * @return true if status in NONE_ROUTE_FOUND, START_WAY_NOT_FOUND, FINISH_WAY_NOT_FOUND
	 */
	public boolean isError() {
		// ROUTE_FOUND, TOO_FEW_NODES and ROUTING_IN_PROGRESS are not errors.
		return this == NONE_ROUTE_FOUND || this == START_WAY_NOT_FOUND || this == FINISH_WAY_NOT_FOUND;
	}
	
	
}
