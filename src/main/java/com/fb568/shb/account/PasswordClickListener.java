/*
 * Sends every click it receives, from any view, to PasswordActivity.submit.
 */
package com.fb568.shb.account;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {

	final PasswordActivity activity;

	PasswordClickListener(PasswordActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
