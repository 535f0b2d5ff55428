/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Receives PoiSearch answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
