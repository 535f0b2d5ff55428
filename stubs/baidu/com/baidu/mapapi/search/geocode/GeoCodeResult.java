/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The result type of an address-to-point search (never sent by this stand-in).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	GeoCodeResult() {
	}
}
