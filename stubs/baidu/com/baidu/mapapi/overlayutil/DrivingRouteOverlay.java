/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code; the
 * real SDK ships this as sample code). Shows a driving route line: a polyline through its legs,
 * a start marker and an end marker, whose icons subclasses may choose (null: a plain dot).
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingStep;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (DrivingStep step : routeLine.getAllStep()) {
			if (points.isEmpty()) {
				points.add(step.getEntrance().getLocation());
			}
			points.add(step.getExit().getLocation());
		}
		if (points.size() >= 2) {
			options.add(new PolylineOptions().points(points));
		}
		options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
		options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
		return options;
	}

	/** The start marker's icon; null for a plain dot. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's icon; null for a plain dot. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** Taps on the route's markers do nothing. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
