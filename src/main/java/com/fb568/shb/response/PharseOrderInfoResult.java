/*
 * Adds a paged OrderResultinfoResult, with rows and total, to the fields inherited from
 * BaseResult.
 */
package com.fb568.shb.response;

public class PharseOrderInfoResult extends BaseResult {
	OrderResultinfoResult results;

	public OrderResultinfoResult getResults() {
		return results;
	}

	public void setResults(OrderResultinfoResult results) {
		this.results = results;
	}

}
