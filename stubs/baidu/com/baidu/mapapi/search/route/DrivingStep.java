/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * One straight leg of a driving route: where it starts and where it ends.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

public class DrivingStep {

	private final RouteNode entrance;
	private final RouteNode exit;

	DrivingStep(RouteNode entrance, RouteNode exit) {
		this.entrance = entrance;
		this.exit = exit;
	}

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}
}
