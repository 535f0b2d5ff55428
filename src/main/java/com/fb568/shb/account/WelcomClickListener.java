/*
 * Dispatches taps on the welcome screen by comparing the view. Change account opens LoginActivity
 * (request 3), register opens RegisterMobileActivity (request 1), and SMS login opens
 * SmsRegsitActivity (request 2). Login copies the password field into the activity and calls
 * attemptLogin.
 */
package com.fb568.shb.account;

import android.view.View;

class WelcomClickListener implements View.OnClickListener {
	final WelcomActivity activity;

	WelcomClickListener(WelcomActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.changeAccountView) {
			activity.openActivityForResult(LoginActivity.class, 3);
		} else if (v == activity.avatarView) {

		} else if (v == activity.loginButton) {
			activity.password = activity.passwordInput.getText().toString();
			activity.attemptLogin();
		} else if (v == activity.registerButton) {
			activity.openActivityForResult(RegisterMobileActivity.class, 1);
		} else if (v == activity.smsLoginButton) {
			activity.openActivityForResult(SmsRegsitActivity.class, 2);
		}
	}
}
