/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Turns view pixels into coordinates and back, linearly around the map's centre (the view's
 * middle) with a fixed number of degrees per pixel at the current zoom. It reads the map's
 * current status on every call.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public LatLng fromScreenLocation(Point point) {
		double perPixel = map.degreesPerPixel();
		double dx = point.x - map.viewWidth() / 2.0;
		double dy = point.y - map.viewHeight() / 2.0;
		// Latitude is linear in pixels here, unlike the real SDK's Mercator map.
		return new LatLng(map.target.latitude - dy * perPixel, map.target.longitude + dx * perPixel);
	}

	public Point toScreenLocation(LatLng location) {
		double perPixel = map.degreesPerPixel();
		double x = map.viewWidth() / 2.0 + (location.longitude - map.target.longitude) / perPixel;
		double y = map.viewHeight() / 2.0 - (location.latitude - map.target.latitude) / perPixel;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}
}
