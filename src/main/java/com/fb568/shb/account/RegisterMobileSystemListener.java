/*
 * Sets the static WeekNames.systemPageType to 2 and then opens SystemActivity. Because the value
 * is set before startActivity, it is already in place when the new screen is created.
 */
package com.fb568.shb.account;

import android.content.Intent;
import android.view.View;

import com.fb568.shb.WeekNames;
import com.fb568.shb.activity.SystemActivity;

class RegisterMobileSystemListener implements View.OnClickListener {
	final RegisterMobileActivity activity;

	RegisterMobileSystemListener(RegisterMobileActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		WeekNames.systemPageType = 2;
		Intent intent = new Intent(activity, SystemActivity.class);
		activity.startActivity(intent);
	}
}
