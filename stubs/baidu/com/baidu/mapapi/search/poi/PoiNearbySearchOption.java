/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The values of a search around a point (the app builds one but sends it nowhere).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

	int radius;
	LatLng location;

	public PoiNearbySearchOption() {
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
