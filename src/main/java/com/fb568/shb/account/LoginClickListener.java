/*
 * Handles taps on the login screen. It clears the mobile field, validates and submits the
 * credentials, or opens the SMS-login screen (request 2) or the register screen (request 1) for a
 * result.
 */
package com.fb568.shb.account;

import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.clearMobileIcon) {
			activity.mobileInput.setText("");
		} else if (v == activity.submitButton) {
			// Spaces are stripped, so "138 1234 5678" becomes "13812345678". The result is stored
			// on the activity for login.
			activity.mobile = activity.mobileInput.getText().toString().replace(" ", "");
			activity.password = activity.passwordInput.getText().toString();
			// Only all-digit input must pass the mobile-number check. Input with any other
			// character skips that check and goes straight to the password check.
			if (MiscUtil.isDigits(activity.mobile) && !MiscUtil.isMobileNumber(activity.mobile)) {
				activity.showToastResource(R.string.register_toast_illegal_phone);
			} else {
				activity.password = activity.passwordInput.getText().toString();
				// Password length must be 6 to 20 inclusive: 5 characters are rejected, while 6
				// and 20 are accepted.
				if ((activity.password.length() >= 6 && activity.password.length() <= 20)) {
					activity.login(activity.mobile, activity.password);
				} else {
					activity.showToastResource(R.string.register_toast_illegal_password);
				}
			}
		} else if (v == activity.smsLoginText) {
			activity.openActivityForResult(SmsRegsitActivity.class, 2);
		} else if (v == activity.registerText) {
			activity.openActivityForResult(RegisterMobileActivity.class, 1);
		}
	}
}
