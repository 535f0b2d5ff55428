package com.fb568.shb.response;

/**
 * Newest app version as the server describes it: a text for the user and the download url.
 */
public class Version {

	/**
	 * No setters: only this package or reflection sets these fields.
	 */
	String message;
	String url;

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

}
