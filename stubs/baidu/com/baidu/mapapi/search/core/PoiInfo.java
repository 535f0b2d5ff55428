/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * One place found by a search: plain public fields.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public String uid;
	public String address;
	public String city;
	public LatLng location;
	public boolean isPano;

	public PoiInfo() {
	}
}
