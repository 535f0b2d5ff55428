/*
 * Adds a single Address payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class AddressResult extends BaseResult {

	private Address result;

	public Address getResult() {
		return result;
	}

	public void setResult(Address result) {
		this.result = result;
	}

}
