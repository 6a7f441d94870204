/*
 * Pairs a list of ways with the routes that use them, so callers can find every route whose way
 * ids include a given way; both lists are kept as passed.
 */
package com.milevio.garlera.model;

import java.util.ArrayList;
import java.util.List;

public class WaysAndRoutes {
	public final List<Way> ways;
	public final List<? extends RouteInfo> routes;

	public WaysAndRoutes(List<Way> ways, List<? extends RouteInfo> routes) {
		this.ways = ways;
		this.routes = routes;
	}

	/**
	 * Linear scan; returns an empty list when no route contains the id.
	 */
	public List<RouteInfo> getRoutesForWay(final Long wayId) {
		List<RouteInfo> result = new ArrayList<>();
		for (RouteInfo route : routes) {
			if (route.getWaysIds().contains(wayId)) {
				result.add(route);
			}
		}
		return result;
	}

	public List<? extends RouteInfo> getRoutes() {
		return routes;
	}

	public List<Way> getWays() {
		return ways;
	}
}
