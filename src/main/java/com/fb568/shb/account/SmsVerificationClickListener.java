/*
 * Routes clicks on the code screen. The verify button calls submit, and the clear button empties
 * the code field when its trimmed text is non-empty, without touching other activity state.
 */
package com.fb568.shb.account;

import android.view.View;

import com.fb568.shb.util.MiscUtil;

class SmsVerificationClickListener implements View.OnClickListener {

	final SmsVerificationActivity activity;

	SmsVerificationClickListener(SmsVerificationActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.verifyButton) {
			activity.submit();
		}
		if (v == activity.clearButton) {
			String txt = activity.codeInput.getText().toString().trim();
			if (!MiscUtil.isEmpty(txt)) {
				activity.codeInput.setText("");
			}
		}
	}
}
