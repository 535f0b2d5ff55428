/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A driving route: its start and end and its legs.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<DrivingStep> steps;

	DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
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
}
