/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A line through points on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

	List<LatLng> points;

	Polyline() {
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
