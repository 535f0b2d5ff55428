/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * The result type of a walking route request (never sent by this stand-in).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

	WalkingRouteResult() {
	}
}
