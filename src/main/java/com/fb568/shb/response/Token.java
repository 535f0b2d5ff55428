/*
 * Holds an access token string with a time value and a Version payload; it only stores them and
 * checks no expiry.
 */
package com.fb568.shb.response;

public class Token {

	long time;
	String token;
	Version version;

	public long getTime() {
		return time;
	}

	public String getToken() {
		return token;
	}

	public Version getVersion() {
		return version;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

}
