/*
 * Plain stand-in for Baidu's map/location SDK, written for this project (not Baidu's code).
 * Base of the search results: the error code (NO_ERROR when the search found something).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND,
		AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;

	public SearchResult() {
	}
}
