package com.fb568.shb.activity;

import com.fb568.shb.popup.OnPopupItemClickListener;
import com.fb568.shb.popup.TitlePopup;

/**
 * The title menu's one item, 再发一次, sends the order again on ReorderActivity.
 */
class RecordinfoCallback implements OnPopupItemClickListener {

	final RecordinfoActivity activity;

	RecordinfoCallback(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(TitlePopup source, int pos, int actionId) {
		activity.reorder();
	}
}
