/*
 * Validates the registration form when the register button is tapped and then calls register.
 * Clicks on any other view do nothing.
 */
package com.fb568.shb.account;

import android.view.View;

import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;

class RegisterMobileClickListener implements View.OnClickListener {
	final RegisterMobileActivity activity;

	RegisterMobileClickListener(RegisterMobileActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.registerButton) {
			activity.mobile = activity.accountInput.getText().toString().replace(" ", "");
			// Every input here must pass the mobile-number check, with spaces removed, before the
			// password is read. The password must then be 6 to 20 characters long.
			if (!MiscUtil.isMobileNumber(activity.mobile)) {
				activity.showToastResource(R.string.register_toast_illegal_phone);
			} else {
				activity.password = activity.passwordInput.getText().toString();
				if ((activity.password.length() >= 6 && activity.password.length() <= 20)) {
					activity.register(activity.mobile, activity.password);
				} else {
					activity.showToastResource(R.string.register_toast_illegal_password);
				}
			}

		}
	}
}
