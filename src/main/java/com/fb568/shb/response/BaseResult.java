package com.fb568.shb.response;

/**
 * Envelope every server reply shares: status 0 is success, 1 asks for a login; message explains a
 * failure.
 */
public class BaseResult {

	/**
	 * Package-private without setters: only this package or reflection sets these fields.
	 */
	int status;
	String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
