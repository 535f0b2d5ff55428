/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The result type of a public transport route request (never sent by this stand-in).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {

	TransitRouteResult() {
	}
}
