/*
 * A Handler on the creating thread's Looper that keeps a reference to its SmsVerificationActivity.
 */
package com.fb568.shb.account;

import android.os.Handler;

class SmsVerificationHandler extends Handler {
	final SmsVerificationActivity activity;

	SmsVerificationHandler(SmsVerificationActivity ctx) {
		super();
		activity = ctx;
	}
}
