/*
 * On every edit of the code field, hides the verification activity's tip label and resets the
 * border of that activity's phoneLayout, clearing an earlier error.
 */
package com.fb568.shb.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fb568.shb.R;

/**
 * 输入验证码时清除错误提示
 */
class SmsCodeTextWatcher implements TextWatcher {
	final SmsVerificationActivity activity;

	SmsCodeTextWatcher(SmsVerificationActivity ctx) {
		activity = ctx;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each change, so the error goes away at the first edit.
		activity.tipLabel.setVisibility(View.GONE);
		activity.phoneLayout.setBackgroundResource(R.drawable.border_bg);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
