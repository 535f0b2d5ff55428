/*
 * Adds a list of Address entries to BaseResult; the setter setResult fills the field that
 * getResults returns.
 */
package com.fb568.shb.response;

import java.util.List;

public class AllAddressResult extends BaseResult {

	private List<Address> results;

	public List<Address> getResults() {
		return results;
	}

	public void setResult(List<Address> results) {
		this.results = results;
	}

}
