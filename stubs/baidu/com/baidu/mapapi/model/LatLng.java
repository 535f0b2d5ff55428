/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A latitude/longitude pair in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
