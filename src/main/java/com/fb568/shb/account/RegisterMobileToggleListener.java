/*
 * Shows the registration password as plain text while the button is checked and masks it when
 * unchecked, using the same logic as the login toggle.
 */
package com.fb568.shb.account;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterMobileToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterMobileActivity activity;

	RegisterMobileToggleListener(RegisterMobileActivity ctx) {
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
		// Puts the cursor at the end after the transformation changes, e.g. index 10 for a
		// 10-character password.
		Selection.setSelection(etext, etext.length());
	}
}
