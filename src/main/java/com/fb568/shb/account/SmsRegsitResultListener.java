/*
 * Handles the server's reply to the send-code request for SmsRegsitActivity and opens the
 * code-entry screen when the reply reports success.
 */
package com.fb568.shb.account;

import android.content.Intent;

import com.fb568.shb.ResponseListener;
import com.fb568.shb.response.BaseResult;
import com.google.gson.Gson;

class SmsRegsitResultListener implements ResponseListener {
	final SmsRegsitActivity activity;

	SmsRegsitResultListener(SmsRegsitActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onResponse(int status, String json, int requestCode) {
		// A failed request is reported as a network problem.
		if (status == 1) {
			try {
				Gson gson = new Gson();
				// Unparseable JSON throws and is caught below, so it gets the same failure toast
				// as a non-zero status.
				BaseResult result = gson.fromJson(json, BaseResult.class);
				if (result != null && result.getStatus() == 0) {
					Intent intent = new Intent(activity, SmsVerificationActivity.class);
					// The number is passed under the "Phone" key, which SmsVerificationActivity
					// reads in onCreate. Request 10 is the code the activity's onActivityResult
					// checks.
					intent.putExtra("Phone", activity.phoneNumber);
					activity.startActivityForResult(intent, 10);
				} else {
					activity.showToast("请求失败,请稍后再试!");
				}
			} catch (Exception e) {
				activity.showToast("请求失败,请稍后再试!");
			}
		} else {
			activity.showToast("请检查网络!");
		}
	}
}
