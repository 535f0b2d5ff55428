/*
 * Passes locate state broadcasts to the reorder screen's onLocateResult.
 */
package com.fb568.shb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocateStateReceiver extends BroadcastReceiver {
	final ReorderActivity activity;

	LocateStateReceiver(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With the constant first, a null action simply fails the match, and any other action is
		// ignored.
		if ("ACTTION_LOCATE_STATE".equals(intent.getAction())) {
			this.activity.onLocateResult(intent);
		}
	}
}
