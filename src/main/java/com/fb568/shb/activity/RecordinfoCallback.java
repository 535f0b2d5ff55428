package com.fb568.shb.activity;

import com.fb568.shb.popup.RecordCallback;
import com.fb568.shb.popup.RecordData;

/**
 * Record changes are received but deliberately ignored.
 */
class RecordinfoCallback implements RecordCallback {

	final RecordinfoActivity activity;

	RecordinfoCallback(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecordData data, int dataType, int action) {
	}
}
