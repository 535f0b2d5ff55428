/*
 * Draws a driving route with the Baidu overlay helper and replaces its start and end markers with
 * the app's from and to pin images. Each call to either getter creates a new BitmapDescriptor from
 * the resource.
 */
package com.fb568.shb.activity.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.fb568.shb.R;

class MapRouteOverlay extends DrivingRouteOverlay{

	final MapRouteActivity routeActivity;
	
	public MapRouteOverlay(MapRouteActivity mapRouteActivity, BaiduMap baiduMap) {
		super(baiduMap);
		routeActivity = mapRouteActivity;
	}
	
	@Override
	public BitmapDescriptor getStartMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.point_from);
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.point_to);
	}
}
