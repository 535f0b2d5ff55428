/*
 * Adds one Token payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class TokenResult extends BaseResult {

	Token results;

	public Token getResults() {
		return results;
	}

	public void setResults(Token results) {
		this.results = results;
	}

}
