/*
 * Adds one Quotation payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class QuotationResult extends BaseResult {

	Quotation results;

	public Quotation getResults() {
		return results;
	}

	public void setResults(Quotation results) {
		this.results = results;
	}

}
