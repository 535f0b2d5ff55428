package com.fb568.shb.popup;

public interface RecordCallback {
	/**
	 * pos is the item's index in the menu; actionId is its ActionItem position.
	 */
	void onItemClick(RecordData source, int pos, int actionId);
}
