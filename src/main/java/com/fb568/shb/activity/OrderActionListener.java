/*
 * Turns a pick in an item-select dialog on OrderActivity into a navigation launch: position 0
 * calls openBaiduMap, position 1 calls openAmapRoute, and any other position does nothing.
 */
package com.fb568.shb.activity;

import com.fb568.shb.dialog.ItemSelectListener;

/**
 * 导航类型
 */
class OrderActionListener implements ItemSelectListener {

	final OrderActivity activity;

	OrderActionListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int position) {
		if (position == 0) { // 1.百度导航
			activity.openBaiduMap();
		}
		if (position == 1) { // 2. 高德导航
			activity.openAmapRoute();
		}
	}
}
