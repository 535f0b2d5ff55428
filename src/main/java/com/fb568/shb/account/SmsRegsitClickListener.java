/*
 * Routes clicks on the SMS-login screen. The verify button submits; the clear button empties the
 * field if it has text and also overwrites the activity's phoneNumber with the trimmed text.
 */
package com.fb568.shb.account;

import android.view.View;

import com.fb568.shb.util.MiscUtil;

class SmsRegsitClickListener implements View.OnClickListener {

	final SmsRegsitActivity activity;

	SmsRegsitClickListener(SmsRegsitActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.verifyButton) {
			activity.submit();
		}
		if (v == activity.clearButton) {
			activity.phoneNumber = activity.phoneInput.getText().toString().trim();
			if (!MiscUtil.isEmpty(activity.phoneNumber)) {
				activity.phoneInput.setText("");
			}
		}
	}
}
