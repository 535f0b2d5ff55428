/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A driving route: its start and end and its legs, with the total length in metres.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<DrivingStep> steps;
	private final int distance;

	DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
		this.distance = distance;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<DrivingStep> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}
}
