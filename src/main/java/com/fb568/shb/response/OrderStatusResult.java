/*
 * Adds one DriverInfo payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class OrderStatusResult extends BaseResult {
	DriverInfo results;

	public DriverInfo getResults() {
		return results;
	}

	public void setResults(DriverInfo results) {
		this.results = results;
	}

}
