/*
 * Adds a list of DriverInfo entries to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

import java.util.List;

public class DriverInfosResult extends BaseResult {
	private List<DriverInfo> results;

	public List<DriverInfo> getResults() {
		return results;
	}

	public void setResults(List<DriverInfo> results) {
		this.results = results;
	}

}
