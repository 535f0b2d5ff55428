/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * A support-library Fragment whose view is a MapView; its BaiduMap exists from construction, so
 * getBaiduMap() works before the view is made.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final BaiduMap map = new BaiduMap();
	private MapView mapView;

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = new MapView(getActivity(), null, map);
		return mapView;
	}

	public BaiduMap getBaiduMap() {
		return map;
	}

	public MapView getMapView() {
		return mapView;
	}
}
