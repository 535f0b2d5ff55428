/*
 * Adds one OrderInfo payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class OrderInfoResult extends BaseResult {
	OrderInfo results;

	public OrderInfo getResults() {
		return results;
	}

	public void setResults(OrderInfo results) {
		this.results = results;
	}

}
