/*
 * Adds a list of DriverInfo search results to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

import java.util.List;

public class DriverSearchResult extends BaseResult {
	private List<DriverInfo> results;

	public List<DriverInfo> getResults() {
		return results;
	}

	public void setResults(List<DriverInfo> results) {
		this.results = results;
	}

}
