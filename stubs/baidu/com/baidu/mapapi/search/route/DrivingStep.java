/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * One straight leg of a driving route: where it starts, where it ends, its length in metres.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

public class DrivingStep {

	private final RouteNode entrance;
	private final RouteNode exit;
	private final int distance;

	DrivingStep(RouteNode entrance, RouteNode exit, int distance) {
		this.entrance = entrance;
		this.exit = exit;
		this.distance = distance;
	}

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}

	public int getDistance() {
		return distance;
	}
}
