/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The result type of a place-detail search (never sent by this stand-in).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	PoiDetailResult() {
	}
}
