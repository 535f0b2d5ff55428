/*
 * Adds one UserInfo payload to the fields inherited from BaseResult.
 */
package com.fb568.shb.response;

public class UserInfoResult extends BaseResult {

	private UserInfo results;

	public UserInfo getResults() {
		return results;
	}

	public void setResults(UserInfo results) {
		this.results = results;
	}

}
