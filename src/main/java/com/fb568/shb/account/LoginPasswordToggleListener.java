/*
 * Switches the login password field between masked and plain text as the button toggles; checked
 * means the password is visible.
 */
package com.fb568.shb.account;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 隐藏/显示密码
 */
class LoginPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	LoginPasswordToggleListener(LoginActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		Editable etext = activity.passwordInput.getText();
		// Moves the cursor to the end after the swap, e.g. index 8 for an 8-character password, so
		// further typing appends.
		Selection.setSelection(etext, etext.length());
	}
}
