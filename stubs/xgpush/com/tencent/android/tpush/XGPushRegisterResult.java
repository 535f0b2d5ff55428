/*
 * Stand-in for Tencent XG push's XGPushRegisterResult, written for this project: the outcome of a
 * registration as onRegisterResult receives it.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final String token;

	XGPushRegisterResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
