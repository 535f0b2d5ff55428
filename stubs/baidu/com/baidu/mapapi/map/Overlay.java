/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Something drawn on a map (a marker or a polyline), made by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;
	int zIndex;

	Overlay() {
	}

	/** Takes the overlay off its map. */
	public void remove() {
		if (map != null) {
			map.remove(this);
		}
	}
}
