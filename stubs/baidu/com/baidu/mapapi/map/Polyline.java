/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A line through points on the map, with a colour and a width in pixels.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

	List<LatLng> points;
	int color;
	int width;

	Polyline() {
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
