/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Makes marker icons from drawable resources (no Context needed: decoding waits for the view).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
