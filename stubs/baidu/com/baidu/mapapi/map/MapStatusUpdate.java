/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A change of the map's status (new centre, new zoom, or a box to fit) made by
 * MapStatusUpdateFactory and applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	LatLng target;
	float zoom = Float.NaN;
	LatLngBounds bounds;

	MapStatusUpdate() {
	}

	void applyTo(BaiduMap map) {
		if (bounds != null) {
			map.target = bounds.getCenter();
			int width = map.viewWidth();
			int height = map.viewHeight();
			double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
			double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
			// The box fills at most 80% of the view; a single point keeps the current zoom.
			double perPixel = (width > 0 && height > 0) ? Math.max(lngSpan / (width * 0.8), latSpan / (height * 0.8)) : 0;
			if (perPixel > 0) {
				double z = Math.floor(Math.log(360.0 / (256.0 * perPixel)) / Math.log(2));
				map.zoom = BaiduMap.clampZoom((float) z);
			}
		}
		if (target != null) {
			map.target = target;
		}
		if (!Float.isNaN(zoom)) {
			map.zoom = BaiduMap.clampZoom(zoom);
		}
	}
}
