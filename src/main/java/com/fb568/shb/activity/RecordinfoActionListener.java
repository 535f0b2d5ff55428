/*
 * Turns a pick in an item-select dialog on RecordinfoActivity into a navigation launch: position 0
 * calls openBaiduMap, position 1 calls openAmap, and other positions do nothing.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.ItemSelectListener;

class RecordinfoActionListener implements ItemSelectListener {

	final RecordinfoActivity activity;

	RecordinfoActionListener(RecordinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int position) {
		if (position == 0) { // 1.百度导航
			activity.openBaiduMap();
		}
		if (position == 1) { // 2. 高德导航
			activity.openAmap();
		}
	}
}
