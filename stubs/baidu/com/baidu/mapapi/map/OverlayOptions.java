/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The description of an overlay that BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
