package com.fb568.shb.activity;

import com.fb568.shb.record.RecordCallback;
import com.fb568.shb.record.RecordData;

/**
 * Record changes are received but deliberately ignored.
 */
class RecordinfoCallback implements RecordCallback {

	final RecordinfoActivity activity;

	RecordinfoCallback(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordChanged(RecordData data, int dataType, int action) {
	}
}
