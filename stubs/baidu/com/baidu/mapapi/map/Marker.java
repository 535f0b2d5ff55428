/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A marker on the map: a position, an icon drawn at its anchor, and whether it may be dragged.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	boolean draggable;
	float anchorX;
	float anchorY;

	Marker() {
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (map != null) {
			map.changed();
		}
	}
}
