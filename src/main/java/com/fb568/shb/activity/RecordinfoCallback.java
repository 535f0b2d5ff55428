package com.fb568.shb.activity;

import com.fb568.shb.popup.RecordCallback;
import com.fb568.shb.popup.RecordData;

/**
 * The title menu's one item, 再发一次, sends the order again on ReorderActivity.
 */
class RecordinfoCallback implements RecordCallback {

	final RecordinfoActivity activity;

	RecordinfoCallback(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecordData data, int dataType, int action) {
		activity.reorder();
	}
}
