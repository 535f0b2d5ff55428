/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Receives GeoCoder answers on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
