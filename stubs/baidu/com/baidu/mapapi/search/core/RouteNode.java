/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A point of a route line (its start, its end, or the ends of a step).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

	private final LatLng location;

	public RouteNode(LatLng location) {
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
